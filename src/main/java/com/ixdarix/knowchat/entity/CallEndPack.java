/*
 * Describes the ChatCallEnd request. getUrl looks up the port URL, and getXml packs the call id,
 * dialer and picker.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 抢聊通话结束上报（ChatCallEnd）：双方挂断后各报一次，服务端结算并把双方置为空闲
 */
public class CallEndPack {

    public String callId;
    public String dialer;
    public String picker;

    public CallEndPack(String callId, String dialer, String picker) {
        this.callId = callId;
        this.dialer = dialer;
        this.picker = picker;
    }

    public String getUrl() {
        return ServiceUrls.get("ChatCallEnd");
    }

    public String getXml() {
        // The pairs are tag name then value: CallID, Dialer, Picker.
        return XmlFields.pack("ChatCallEndOnPack", "CallID", callId, "Dialer", dialer, "Picker", picker);
    }
}
