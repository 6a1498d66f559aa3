/*
 * Parses the price response for a card call. On success it opens the dialer through the owner
 * fragment; otherwise it shows a server-busy message or the server's own text.
 */
package com.ixdarix.knowchat.activity.provide;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 卡片呼叫的价格应答：成功则按拨号通道打开拨号页
 */
class CallInfoResponseListener implements Response.Listener<String> {
    final ProvideListFragment owner;

    CallInfoResponseListener(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        CallPriceEntity pack = CallPriceEntity.parse(response);
        if (pack == null) {
            ToastUtils.show(owner.context, R.string.kc_response_server_busy);
        } else if ("#SUCCESS#".equals(pack.returnFlag)) {
            // chatType was set by ItemTouchListener when the card was tapped, so it holds the
            // member ID of the last tapped card.
            owner.launchDialer(owner.chatType, pack.dialerChannel, pack);
        } else {
            ToastUtils.show(owner.context, StringUtils.normalize(pack.returnText));
        }
    }
}
