/*
 * Reports one minute of a paid call for a caller, callee pair and call ID, and reads the server's
 * reply into a fresh instance. getUrl and getXml use the fields set by the constructor; parse
 * fills returnFlag, errorCode and balance, along with callId from the reply.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.Map;

/**
 * 抢聊付费方每分钟的通话状态上报（ConsumeChatCallStatus）：服务端按分钟扣费，余额不足时应答 ErrorCode
 * "BalanceInsufficient"；同一个类也读应答
 */
public class ResponseResult {

    public String callId = "";
    public String dialer = "";
    public String picker = "";

    public String returnFlag = "";
    /** 错误码，余额不足为 "BalanceInsufficient" */
    public String errorCode = "";
    public String balance = "";

    public ResponseResult(String callId, String dialer, String picker) {
        this.callId = callId;
        this.dialer = dialer;
        this.picker = picker;
    }

    public String getUrl() {
        return ServiceUrls.get("ConsumeChatCallStatus");
    }

    public String getXml() {
        return XmlFields.pack("ConsumeChatCallStatusOnPack", "CallID", callId, "Dialer", dialer, "Picker", picker);
    }

    /** 读应答；无法解析时返回 null */
    public static ResponseResult parse(String xml) {
        // A null reply is turned away before XmlFields.read, so a missing body also yields null.
        Map<String, String> fields = xml == null ? null : XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        // Only CallID is read back from the reply; dialer and picker are left as "", and
        // getOrDefault keeps every absent field at "" rather than null.
        ResponseResult result = new ResponseResult(fields.getOrDefault("CallID", ""), "", "");
        result.returnFlag = fields.getOrDefault("ReturnFlag", "");
        result.errorCode = fields.getOrDefault("ErrorCode", "");
        result.balance = fields.getOrDefault("Balance", "");
        return result;
    }
}
