/*
 * Switches between the voice and emoji panels when their toolbar toggles change. Checking a toggle
 * hides the soft keyboard if it is active and posts a show runnable after 200 ms; with no active
 * keyboard the runnable is posted at once. That runnable shows its panel and unchecks the other
 * toggle, whose own callback then hides the other panel. Unchecking hides the matching panel. The
 * voice panel is a NoticeHelper fragment created on first use and then shown or hidden.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;

/**
 * 消息栏目工具箱点击事件
 */

class NoticeToolbarCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NoticePersonActivity activity;
    /**
     * Marker values read by showPanel and hidePanel. ShowAudioPanelRunnable and
     * ShowEmojiPanelRunnable pass 1 and 2 as literals, so they must match these fields.
     */
    private final int panelMarkerAudio = 1; // 打开语音控制面板
    private final int panelMarkerEmoji = 2; // 打开表情控制面板

    NoticeToolbarCheckListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == activity.recordOption) {
            // 打开或隐藏语音设置面板
            if (isChecked) {
                // The delay lets the keyboard finish hiding before the panel appears. With no
                // active keyboard it drops to 0.
                long delay = 200L;
                InputMethodManager keyboard = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard.isActive()) {
                    keyboard.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
                } else {
                    delay = 0L;
                }
                activity.handler.postDelayed(new ShowAudioPanelRunnable(this), delay);
            } else {
                hidePanel(panelMarkerAudio);
            }
        } else if (buttonView == activity.emojiOption) {
            // 打开或隐藏表情设置面板
            if (isChecked) {
                long delay = 200L;
                InputMethodManager keyboard = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard.isActive()) {
                    keyboard.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
                } else {
                    delay = 0L;
                }
                activity.handler.postDelayed(new ShowEmojiPanelRunnable(this), delay);
            } else {
                hidePanel(panelMarkerEmoji);
            }
        }
        // Tracking runs on every check change, including those caused by setChecked in the show
        // runnables.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Hiding the voice panel does nothing if the fragment was never created.
     */
    private void hidePanel(int panelMarker) {
        if (panelMarker == panelMarkerAudio) {
            if (activity.noticeHelper != null) {
                FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
                transaction.hide(activity.noticeHelper);
                // commitAllowingStateLoss lets the transaction commit even after the activity's
                // state was saved. In that case the change may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        } else if (panelMarker == panelMarkerEmoji) {
            activity.emojiModule.setVisibility(View.GONE);
        }
    }

    /**
     * Package-visible so the show runnables can call it. The first voice show creates NoticeHelper
     * with the memberID argument and an AudioRecordCallback and adds it to flRecordModule. Later
     * calls only show that fragment.
     */
    final void showPanel(int panelMarker) {
        if (panelMarker == panelMarkerAudio) {
            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            if (activity.noticeHelper == null) {
                activity.noticeHelper = new NoticeHelper();
                Bundle arguments = new Bundle();
                arguments.putString("memberID", activity.memberId);
                activity.noticeHelper.setArguments(arguments);
                activity.noticeHelper.setRecordCallback(new AudioRecordCallback(this));
                transaction.add(R.id.flRecordModule, activity.noticeHelper);
            } else {
                transaction.show(activity.noticeHelper);
            }
            transaction.commitAllowingStateLoss();
        } else if (panelMarker == panelMarkerEmoji) {
            activity.emojiModule.setVisibility(View.VISIBLE);
        }
    }

}
