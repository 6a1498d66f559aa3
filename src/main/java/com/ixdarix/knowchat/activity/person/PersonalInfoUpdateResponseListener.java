/*
 * Handles the server reply to a birthday change. On success the value captured at construction
 * becomes the activity's birthdayValue and shown text, the constellation is recomputed from index
 * and type, and the value is stored in preferences under the birth date key. Failure flags show
 * the server's text, an unparsable reply shows a server-busy toast, and the loading overlay is
 * hidden in every case.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.BirthdayUpdateRequest;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：修改生日 提交结果回调
 */
class PersonalInfoUpdateResponseListener implements Response.Listener<String> {

    final PersonInfoEditActivity activity;
    final String value;
    final int index;
    final int type;

    /**
     * index and type are only passed unchanged to setConstellation on success.
     */
    PersonalInfoUpdateResponseListener(PersonInfoEditActivity activity, String value, int index, int type) {
        this.activity = activity;
        this.value = value;
        this.index = index;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        BirthdayUpdateRequest result = BirthdayUpdateRequest.parse(response);
        if (result != null) {
            String returnFlag = result.returnFlag;
            String returnText = StringUtils.nullToEmpty(result.returnText);
            if ("#SUCCESS#".equals(returnFlag)) {
                activity.birthdayValue = value;
                activity.birthdayText.setText(value);
                activity.setConstellation(index, type);
                // Stored only on success, so a rejected date never reaches preferences.
                PreferenceHelper.put(PreferenceKeys.birthDate, value);
            } else if ("#FAILURE#$System_Error$".equals(returnFlag)
                    || "#FAILURE#$Parameter_Error$".equals(returnFlag)) {
                ToastUtils.showToast(activity.context, returnText);
            } else {
                ToastUtils.showToast(activity.context, returnText);
            }
        } else {
            ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
        }

        activity.loadingLayout.setVisibility(View.GONE);
    }
}
