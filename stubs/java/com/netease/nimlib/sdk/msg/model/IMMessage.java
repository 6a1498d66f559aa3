// Stand-in for the IM and call service's IMMessage: a one-to-one custom message, as built to send or as received.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public class IMMessage implements Serializable {
    private final String uuid;
    private final String fromAccount;
    private final String sessionId;
    private final MsgAttachment attachment;
    private final String attachStr;
    private final long time;
    private CustomMessageConfig config;
    private String pushContent;
    private Map<String, Object> pushPayload;

    public IMMessage(String uuid, String fromAccount, String sessionId, MsgAttachment attachment, String attachStr, long time) {
        this.uuid = uuid;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.attachment = attachment;
        this.attachStr = attachStr;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** The peer of the session: the receiver's account for a message sent here. */
    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    /** Received messages: the registered parser's result (null without a parser). */
    public MsgAttachment getAttachment() {
        return attachment;
    }

    /** The text sent: the attachment's toJson(true) for a message built here. */
    public String getAttachStr() {
        return attachStr != null || attachment == null ? attachStr : attachment.toJson(true);
    }

    public long getTime() {
        return time;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }
}
