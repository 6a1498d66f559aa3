/*
 * Builds and sends a member's call-status update to the MemberCallStatus port. getUrl makes a
 * fresh Unid, getXml wraps the member id and status, and send posts them through the shared
 * RequestManager queue without handling the reply.
 */
package com.ixdarix.knowchat.entity;

import android.content.Context;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;

import java.util.UUID;

/**
 * 会员通话状态上报（Idle 空闲，Talking 通话中），服务端据此判断是否占线
 */
public class CallStatusPack {
    public String memberId;
    public String status;

    public CallStatusPack(String memberId, String status) {
        this.memberId = memberId;
        this.status = status;
    }

    public String getUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        // The host and path come from ServerConfig.BASE_URL and API_PATH, not from the serverHost
        // and servicePath used by other requests here.
        return ServerConfig.BASE_URL + ServerConfig.API_PATH + "PortCall?Unid=" + unid + "&Port=MemberCallStatus";
    }

    public String getXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberCallStatusOnPack><MemberID>" + memberId
                + "</MemberID><CallStatus>" + status + "</CallStatus></MemberCallStatusOnPack>";
    }

    /** 发送；应答不需处理 */
    public void send(Context context) {
        // Method 1 is Volley's POST. Both listeners do nothing, so neither success nor failure is
        // reported.
        HttpRequest request = new HttpRequest(1, getUrl(), response -> { }, error -> { }, null);
        request.setBody(getXml());
        // The request goes to the app-wide queue from RequestManager rather than to a queue passed
        // in.
        RequestManager.getInstance().add(request);
    }
}
