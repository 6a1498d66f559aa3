/*
 * Handles the reply to saving tags. On a success flag it shows a toast, passes selectedNames to
 * EventTracker.setLabels and closes PersonalityTagAct. Any other flag shows the server text, and a
 * reply that fails to parse or lacks fields is ignored.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.network.newpack.topack.SavePersonalityTagToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class TagSaveListener implements Response.Listener<String> {
    final PersonalityTagAct activity;
    TagSaveListener(PersonalityTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    /** 保存主动标签处理 **/
    public void handleResponse(String responseBody) {
        SavePersonalityTagToPack toPack =  SavePersonalityTagToPack.parse(responseBody);
        if(toPack != null && toPack.returnFlag!=null && toPack.returnText!=null) {
            String returnFlag = toPack.returnFlag;
            String returnText = StringUtils.formatText(toPack.returnText);
            if(returnFlag.equals("#SUCCESS#")) {
                // 请求成功
                ToastUtils.show(activity.context, "标签保存成功");
                // Names, not codes, are reported. They come from whichever list TagSelectListener
                // or applySelectedTags built last.
                EventTracker.setLabels(activity.selectedNames);
                activity.finish();
            }else{
                ToastUtils.show(activity.context, returnText);
            }
        }
    }
}
