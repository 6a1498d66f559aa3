/*
 * A message attachment that carries a string as it is: toJson returns the stored content
 * unchanged, whether sending or not.
 */
package com.nim.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义消息内容：整条通知（Notice 的 JSON）原样收发
 */
public class CustomAttachment implements MsgAttachment {

    private final String content;

    public CustomAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        return content;
    }

    /**
     * 推送附带的数据：提示文字与点击打开的地址
     */
    public static Map<String, Object> buildPushPayload4ios2(String attached, String openURL) {
        // Example: ("hi", "x") gives a map where attached is "hi" and openURL is "x".
        Map<String, Object> payload = new HashMap<>();
        payload.put("attached", attached);
        payload.put("openURL", openURL);
        return payload;
    }
}
