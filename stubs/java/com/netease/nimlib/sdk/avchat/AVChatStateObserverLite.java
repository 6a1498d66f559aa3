// Stand-in for the call service's AVChatStateObserverLite: channel, peer and media events of the current call.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

public interface AVChatStateObserverLite {
    /** This side entered the call's channel (code 200). */
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    /** The peer left (event 0: hung up). */
    void onUserLeave(String account, int event);

    void onDisconnectServer(int code);

    void onCallEstablished();

    void onFirstVideoFrameAvailable(String account);

    void onAudioRecordingCompletion(String filePath);

    void onTakeSnapshotResult(String account, boolean success, String file);

    /** Local camera frames (the stand-in's camera sends plain ones while the preview runs). */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);
}
