// Stand-in for the IM and call service's MessageBuilder: builds the custom messages the app sends.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Link;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString().replace("-", ""), Link.account, sessionId,
                attachment, null, System.currentTimeMillis());
    }
}
