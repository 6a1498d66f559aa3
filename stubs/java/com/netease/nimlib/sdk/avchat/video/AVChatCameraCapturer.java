// Stand-in for the call service's AVChatCameraCapturer: the camera is a device; set up on AVChatManager, whose preview then captures plain frames.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }
}
