/*
 * Parses a call price reply and either opens the call screen with the returned call id or shows
 * the server's message. The loading view is hidden in every case.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class DetailResponseListener implements Response.Listener {
    final NoticePersonActivity activity;

    DetailResponseListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String url) {
        CallPriceEntity pack = CallPriceEntity.parse(url);

        if (null != pack) {
            String callId = pack.callId;
            String tips = StringUtils.nullToEmpty(pack.returnText);
            String flag = pack.returnFlag;

            // Only the exact #SUCCESS# flag launches the call. Any other flag, including null,
            // shows the reply text, which is empty if the server sent none.
            if ("#SUCCESS#".equals(flag)) {
                activity.launchCallActivity(callId);
            } else {
                ToastUtils.show(activity.context, tips);
            }
        } else {
            ToastUtils.show(activity.context, R.string.kc_response_server_busy);
        }
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
