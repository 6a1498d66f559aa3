/*
 * Handles the reply to the check run before publishing. A passed check moves on to submitDynamic;
 * a failed check shows the server's tip as an alert or an exit dialog; error flags or an
 * unparsable reply show a toast. Every branch hides the progress view except the passed one, where
 * the spinner stays for the submit.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.DynamicCheckResult;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发布响应监听器
 */
class ReleaseResponseListener implements Response.Listener<String> {
    final DynamicReleaseActivity activity;

    ReleaseResponseListener(DynamicReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        DynamicCheckResult can = DynamicCheckResult.parse(response);
        if (can != null) {
            String text = StringUtils.formatText(can.returnText);
            // Success with checkPassed set calls submitDynamic and leaves the progress view
            // visible while the publish goes on.
            if ("#SUCCESS#".equals(can.returnFlag)) {
                if (can.checkPassed) {

                    activity.submitDynamic();
                } else {//审核未通过
                    activity.progressView.setVisibility(View.GONE);
                    // useAlert chooses the style: true shows the tip in an alert, false shows the
                    // exit dialog with the same tip.
                    if (can.useAlert) {//原文提示形式
                        activity.showAlert(can.tipText);
                    } else {
                        activity.showExitDialog(can.tipText);
                    }
                }
            } else if ("#FAILURE#$Parameter_Error$".equals(can.returnFlag) || "#FAILURE#$System_Error$".equals(can.returnFlag)) {
                ToastUtils.show(activity.activityContext, text);
                activity.progressView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(activity.activityContext, text);
                activity.progressView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(activity.activityContext, R.string.kc_response_server_busy);
            activity.progressView.setVisibility(View.GONE);
        }
        // Runs after every branch, including the passed check, so the button becomes clickable
        // again even while submitDynamic is in progress.
        activity.releaseButton.setClickable(true);
    }
}
