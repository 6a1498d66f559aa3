/*
 * Handles the server reply to saving the occupation. A successful reply puts the value given at
 * construction into the job text, passes it to EventTracker.setOccupation and keeps it as the
 * activity's industry. Any other flag shows the server's text as a toast, and an unparsable reply
 * shows a server-busy toast.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.HometownUpdateRequest;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：修改职业结果请求成功回调
 */
class PersonInfoSaveResponseListener implements Response.Listener<String> {

    final PersonInfoEditActivity activity;
    final String value;

    PersonInfoSaveResponseListener(PersonInfoEditActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String response){
        HometownUpdateRequest result = HometownUpdateRequest.parse(response);
        if (result != null) {
            String returnFlag = result.returnFlag;
            String returnText = StringUtils.nullToEmpty(result.returnText);
            // Only the exact "#SUCCESS#" flag updates state; both named failure flags and any
            // other flag show the same returnText toast, which may be empty.
            if("#SUCCESS#".equals(returnFlag)) {
                activity.jobText.setText(value);
                EventTracker.setOccupation(value);
                activity.industry = value;
            }
            else if("#FAILURE#$System_Error$".equals(returnFlag)
                    || "#FAILURE#$Parameter_Error$".equals(returnFlag)) {
                ToastUtils.showToast(activity.context, returnText);
            }
            else {
                ToastUtils.showToast(activity.context, returnText);
            }
        }
        else {
            ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
        }
        // Reached on every path, so the loading overlay is hidden after any parsed or unparsed
        // reply.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
