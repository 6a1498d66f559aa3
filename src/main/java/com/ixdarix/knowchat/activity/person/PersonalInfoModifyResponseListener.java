/*
 * Processes the reply to a single-field update: a "#SUCCESS#" flag hands the field index, key and
 * value captured at construction to the activity's applyOptionResult, and any other flag shows the
 * server's text. This listener never changes the loading overlay.
 */
package com.ixdarix.knowchat.activity.person;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.PersonalInformationModifyToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：修改单个数据结果请求成功回调
 */
class PersonalInfoModifyResponseListener implements Response.Listener<String> {

    final PersonInfoEditActivity activity;
    final int index;
    final String key;
    final String value;
    PersonalInfoModifyResponseListener(PersonInfoEditActivity activity, int index, String key, String value) {
        this.activity = activity;
        this.index = index;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String response) {
        PersonalInformationModifyToPack result = PersonalInformationModifyToPack.parse(response);
        // A missing parse result, flag or text ends handling silently.
        if (result == null || result.returnFlag == null || result.returnText == null){
            return ;
        }
        String content = StringUtils.nullToEmpty(result.returnText);
        if("#SUCCESS#".equals(result.returnFlag)){
            activity.applyOptionResult(index, key, value);
        }else{
            // Failures with empty text show no toast.
            if (StringUtils.isNotEmpty(content)){
                ToastUtils.showToast(activity.context,content);
            }
        }
    }
}
