/*
 * Queries a member's current balance by posting a one-field XML body through ValueRequest, with
 * the listener receiving the reply.
 */
package com.ixdarix.knowchat.entity.bean;

import android.content.Context;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.entity.config.ValueRequest;
import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 会员当前余额（流星）查询：通话页面回到前台时刷新
 */
public class NearTheBean {

    private final String memberId;

    public NearTheBean(String memberId) {
        this.memberId = memberId;
    }

    public void query(Context context, ValueRequest.OnResponseListener listener) {
        // The context is not passed on; the URL is looked up by name and the member ID is escaped
        // by pack.
        ValueRequest.send(ServiceUrls.get("MemberBalanceQuery"), XmlFields.pack("MemberBalanceQueryOnPack", "MemberID", memberId), listener);
    }
}
