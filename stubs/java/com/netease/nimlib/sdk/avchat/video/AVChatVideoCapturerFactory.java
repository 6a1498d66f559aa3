// Stand-in for the call service's AVChatVideoCapturerFactory: hands out the (empty) camera capturer.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {
    public static AVChatCameraCapturer createCameraCapturer(boolean useTexture) {
        return new AVChatCameraCapturer();
    }
}
