/*
 * Forwards video and audio call requests to the page's ActionListener, but only while a listener
 * is set and the activity exists and is not finishing.
 */
package com.ixdarix.knowchat.common.manager;

import android.app.Activity;
import android.view.View;

import com.ixdarix.knowchat.common.listener.ActionListener;

/**
 * 页面上的拨打入口：把视频、语音拨打交给页面的 ActionListener
 */
public class CallManager {

    private final Activity activity;
    private final View contentView;
    private ActionListener listener;

    public CallManager(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void startVideoCall() {
        // A request with no listener, or with a missing or finishing activity, is dropped without
        // notice.
        if (listener != null && activity != null && !activity.isFinishing()) {
            listener.onVideoCallClick();
        }
    }

    public void startAudioCall() {
        if (listener != null && activity != null && !activity.isFinishing()) {
            listener.onAudioCallClick();
        }
    }
}
