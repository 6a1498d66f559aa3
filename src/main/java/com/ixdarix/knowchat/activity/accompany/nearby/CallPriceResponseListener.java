/*
 * Volley success callback for the call price query about a nearby person. Only a parsed response
 * with the "#SUCCESS#" flag continues to startCall, with source "附近的人" and mode "PV". A null parse
 * result shows the server-busy toast, and any other flag shows the server's returnText after
 * StringUtils.normalize.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 附近的人视频通话的价格应答：成功后进入权限检查与拨号
 */
class CallPriceResponseListener implements Response.Listener<String> {
    final NearbyPeopleFragment fragment;
    final ContactPerson person;

    CallPriceResponseListener(NearbyPeopleFragment fragment, ContactPerson person) {
        this.fragment = fragment;
        this.person = person;
    }

    @Override
    public void onResponse(String response) {
        CallPriceEntity pack = CallPriceEntity.parse(response);
        if (pack == null) {
            ToastUtils.show(fragment.context, R.string.kc_response_server_busy);
        } else if ("#SUCCESS#".equals(pack.returnFlag)) {
            fragment.startCall(person, "附近的人", "PV");
        } else {
            ToastUtils.show(fragment.context, StringUtils.normalize(pack.returnText));
        }
    }
}
