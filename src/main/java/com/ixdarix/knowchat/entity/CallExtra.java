/*
 * Reads the call id out of the JSON extra text of an audio or video call.
 */
package com.ixdarix.knowchat.entity;

import org.json.JSONObject;

/**
 * 音视频呼叫的附加信息（呼叫方写入 AVChat 的扩展消息，JSON）：本次通话 id
 */
public class CallExtra {
    public String callId = "";

    /** 不能解析时为 null */
    public static CallExtra parse(String extra) {
        try {
            CallExtra callExtra = new CallExtra();
            // A missing callId key gives "". Text that is not a JSON object makes the constructor
            // throw, which yields null.
            callExtra.callId = new JSONObject(extra).optString("callId", "");
            return callExtra;
        } catch (Exception e) {
            return null;
        }
    }
}
