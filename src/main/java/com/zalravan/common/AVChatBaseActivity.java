/*
 * Base screen for audio and video calls. It subscribes itself to the call SDK's state callbacks
 * when created and unsubscribes when destroyed. Every callback of AVChatStateObserverLite and
 * CallControlListener gets an empty default, so subclasses override only what they need. The call
 * fragments reach the control methods through their host activity, and CallEventManager reaches
 * isLocalIncoming when the phone state changes. isDestroyedCompatible lets work that runs later
 * check whether the screen is gone.
 */
package com.zalravan.common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

/**
 * 音视频通话页面基类：注册通话状态监听，子类按需覆盖回调与控制
 */
public abstract class AVChatBaseActivity extends FragmentActivity implements AVChatStateObserverLite, CallControlListener {

    /**
     * Set in onDestroy before the state observer is removed, so isDestroyedCompatible reports true
     * from then on.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the false registration in onDestroy, so the subscription lasts exactly as
        // long as the activity.
        AVChatManager.getInstance().observeAVChatState(this, true);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        AVChatManager.getInstance().observeAVChatState(this, false);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * True once finishing has been requested or onDestroy has run, so delayed work can skip a
     * screen that is going away.
     */
    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }

    /** 系统来电（true 为来电中） */
    public void isLocalIncoming(boolean isHandling) {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // The default result is false; subclasses that handle frames override it.
        return false;
    }

    @Override
    public void onToggleVideo(boolean on) {
    }

    @Override
    public void onToggleSpeaker(boolean speakerOn) {
    }

    @Override
    public void onToggleMicro(boolean on) {
    }

    @Override
    public void onShowTips() {
    }

    @Override
    public void onShowTips(int direction) {
    }

    @Override
    public void onAnswerCall() {
    }

    @Override
    public void onCancelCall() {
    }

    @Override
    public void onCallHangUp() {
    }

    @Override
    public Object onShowSticker() {
        // Null by default, as is onShowBeauty below; subclasses supply the real panel object.
        return null;
    }

    @Override
    public Object onShowBeauty() {
        return null;
    }
}
