/*
 * Handles the server's reply to the notice-browse request that GreetingDialog sends for a member.
 * Volley passes the raw response string to onResponse, which parses it and copies three counters
 * into UserManager, but only when the reply carries a success flag.
 */
package com.ixdarix.knowchat.view.dialog;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.newpack.topack.BrowseFreeNoticeToPack;
import com.ixdarix.knowchat.utils.NumberUtils;

class BrowseNoticeListener implements Response.Listener<String> {
    final GreetingDialog dialog;

    BrowseNoticeListener(GreetingDialog dialog) {this.dialog = dialog;}

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    protected void handleResponse(String response) {
        BrowseFreeNoticeToPack browseFreeNoticeToPack = BrowseFreeNoticeToPack.parse(response);

        // A missing parse result, flag or text, or any flag other than #SUCCESS#, leaves the
        // stored counters unchanged.
        if ( browseFreeNoticeToPack == null || browseFreeNoticeToPack.returnFlag == null
                || browseFreeNoticeToPack.returnText == null || !"#SUCCESS#".equals(browseFreeNoticeToPack.returnFlag) )
            return;

        UserManager.setBaseDataNumber(NumberUtils.toInt(browseFreeNoticeToPack.getBase_data_number()));
        UserManager.setMoreDataNumber(NumberUtils.toInt(browseFreeNoticeToPack.getMore_data_number()));
        UserManager.setLabelNumber(NumberUtils.toInt(browseFreeNoticeToPack.getLabel_number()));
    }
}
