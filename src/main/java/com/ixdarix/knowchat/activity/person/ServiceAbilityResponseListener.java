/*
 * Handles the reply listing service abilities: on an exact "#SUCCESS#" flag the abilities go to
 * the activity to build its tags, then the confirm button is enabled and the content revealed.
 * Anything else, including an unparsable reply, shows a server-busy toast.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.ServiceAbility;
import com.ixdarix.knowchat.entity.ServiceAbilityBrowse;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.List;

/**
 * 描述：获取服务能力请求结果回调
 */
class ServiceAbilityResponseListener implements Response.Listener<String> {

    final PersonEditServiceAbilityActivity activity;

    ServiceAbilityResponseListener(PersonEditServiceAbilityActivity activity) {
        this.activity = activity;
    }

    /**
     * 与服务端通讯成功所作的处理
     */
    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    // 得到服务端响应消息
    public void handleResponse(String response) {
        ServiceAbilityBrowse resp = ServiceAbilityBrowse.parse(response);
        if(resp != null && "#SUCCESS#".equals(resp.returnFlag)) {
            List<ServiceAbility> abilities = resp.abilities;
            // A null list still enables confirm and shows the content, just without new abilities.
            if(abilities != null) {
                activity.populateAbilities(abilities);
            }
            activity.confirmButton.setEnabled(true);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
        }
        // Hidden after both outcomes.
        activity.loadingView.setVisibility(View.GONE);
    }
}
