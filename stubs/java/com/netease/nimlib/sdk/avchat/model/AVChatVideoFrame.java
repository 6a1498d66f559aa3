// Stand-in for the call service's AVChatVideoFrame: one camera frame (bytes, width, height).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
