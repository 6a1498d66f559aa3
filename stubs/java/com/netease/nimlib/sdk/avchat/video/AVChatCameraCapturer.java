// Stand-in for the call service's AVChatCameraCapturer: the camera is a device; this one captures nothing.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }
}
