/*
 * Floating popup shown while recording, whose single text view is set from the elapsed seconds.
 */
package com.ixdarix.knowchat.activity.notice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

/**
 * 录音中的浮窗：显示已录制的秒数
 */
public class RecordingPopup extends PopupWindow {

    private final TextView durationView;

    public RecordingPopup(Context context) {
        // The layout is inflated with no parent, so the window size comes from the WRAP_CONTENT
        // arguments and not from the layout root.
        super(LayoutInflater.from(context).inflate(R.layout.popup_notice_recording, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        durationView = view.findViewById(R.id.tv_recording_duration);
    }

    /** duration 为秒 */
    public void setDuration(int duration) {
        // The seconds are followed by a double-quote mark, so 12 shows as 12".
        durationView.setText(duration + "\"");
    }
}
