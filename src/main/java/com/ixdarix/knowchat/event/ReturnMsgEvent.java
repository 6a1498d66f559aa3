/*
 * Immutable event holding one server message string for a dialog to display.
 */
package com.ixdarix.knowchat.event;

/**
 * 需要以对话框提示用户的服务器返回文本
 */
public class ReturnMsgEvent {
    private final String message;

    public ReturnMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
