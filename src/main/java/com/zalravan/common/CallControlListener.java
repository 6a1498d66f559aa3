/*
 * Commands the call fragments send to their host activity, which they obtain in onAttach;
 * AVChatBaseActivity supplies empty defaults.
 */
package com.zalravan.common;

/**
 * 通话界面（Fragment）对通话页面的控制：视频、扬声器、麦克风、提示、接听、拒接、挂断、贴纸与美颜
 */
public interface CallControlListener {
    void onToggleVideo(boolean on);

    void onToggleSpeaker(boolean speakerOn);

    void onToggleMicro(boolean on);

    void onShowTips();

    void onShowTips(int direction);

    void onAnswerCall();

    void onCancelCall();

    void onCallHangUp();

    Object onShowSticker();

    Object onShowBeauty();
}
