/*
 * Parses the medal list response. On a success flag it replaces the activity's medals, pads them
 * to fill rows and hands the list to the adapter; otherwise it toasts the parsed server message.
 */
package com.ixdarix.knowchat.group.person;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.MemberPackageDetailBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class MedalListResponseListener implements Response.Listener<String> {
    final FemaleMedalListAct activity;
    MedalListResponseListener(FemaleMedalListAct activity) { this.activity = activity; }
    @Override
    public void onResponse(String response) { parseMedalList(response); }

    public void parseMedalList(String response) {
        MemberPackageDetailBrowseToPack toPack = MemberPackageDetailBrowseToPack.parse(response);
        // A missing pack, flag or return text ends handling with no toast and no list change.
        if (toPack == null || toPack.returnFlag == null || toPack.getReturnText() == null) return;
        String flag = toPack.returnFlag;
        String msg = StringUtils.parseReturnMessage(toPack.returnText);
        // Any flag that starts with #SUCCESS# counts as success here.
        if (flag.startsWith("#SUCCESS#")) {
            activity.medals.clear();
            activity.medals.addAll(toPack.getMemberPackageDetailDtoPacks());
            // Padding runs after the refill and before setNewData, so the adapter receives the
            // padded list.
            activity.padMedalsToRows();
            activity.adapter.setNewData(activity.medals);
        } else {
            ToastUtils.show(activity.context, msg);
        }
    }
}
