// Stand-in for the call service's AVChatData: one call (id, the other account, type, the caller's extra text).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

public class AVChatData implements Serializable {
    private final long chatId;
    private final String account;
    private final boolean video;
    private final String extra;

    public AVChatData(long chatId, String account, boolean video, String extra) {
        this.chatId = chatId;
        this.account = account;
        this.video = video;
        this.extra = extra;
    }

    public long getChatId() {
        return chatId;
    }

    /** The other side: the caller for an incoming call, the callee for one placed here. */
    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return video ? AVChatType.VIDEO : AVChatType.AUDIO;
    }

    public String getExtra() {
        return extra;
    }
}
