/*
 * Receives the tag list for PersonalityTagAct. On success it replaces tagConfigs, preselects the
 * tags the server marks as chosen, and redraws the layout. Any other flag is shown as a toast, and
 * a reply missing its flag or text is ignored.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.PersonalityTagConfigBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class TagBrowseListener implements Response.Listener<String> {
    final PersonalityTagAct activity;
    TagBrowseListener(PersonalityTagAct activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String responseBody) {
        PersonalityTagConfigBrowseToPack toPack = PersonalityTagConfigBrowseToPack.parse(responseBody);
        if(toPack != null && toPack.returnFlag!=null && toPack.returnText!=null) {
            String returnFlag = toPack.returnFlag;
            String returnText = StringUtils.formatText(toPack.returnText);
            if (returnFlag.equals("#SUCCESS#")) {
                // 请求成功
                activity.tagConfigs.clear();
                activity.tagConfigs.addAll(toPack.getPersonalityTagConfigPacks());
                activity.applySelectedTags();
                activity.tagAdapter.notifyDataChanged();
            } else {
                ToastUtils.show(activity.context, returnText);
            }
        }
    }
}
