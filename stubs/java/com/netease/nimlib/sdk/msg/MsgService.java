// Stand-in for the IM and call service's MsgService: sends a message through the server stand-in to the receiver's queue.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Link;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {

    /** 1000: not logged in. The callback runs on the main looper. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        Link.Call<Void> call = new Link.Call<>();
        boolean push = message.getConfig() == null || message.getConfig().enablePush;
        Link.send("send", message.getAttachStr(), (reply, error) -> Link.finish(call.callback, reply, error, null),
                "to", message.getSessionId(), "uuid", message.getUuid(), "push", String.valueOf(push));
        return call;
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        Link.attachmentParser = parser;
    }
}
