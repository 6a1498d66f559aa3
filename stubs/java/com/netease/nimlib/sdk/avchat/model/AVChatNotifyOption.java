// Stand-in for the call service's AVChatNotifyOption: the caller's extra text, which the callee reads as AVChatData.getExtra().
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
}
