/*
 * Tapping the bound view focuses the GreetingDialog's input field and forces the soft keyboard
 * open on it through MeetEmoji.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.group.notice.meet.MeetEmoji;

class ShowSoftInputClickListener implements View.OnClickListener {

    final GreetingDialog.EmojiAdapter holder;
    final MeetEmoji meetHelper;

    ShowSoftInputClickListener(GreetingDialog.EmojiAdapter meetNoticeHolder, MeetEmoji meetEmoji) {
        holder = meetNoticeHolder;
        meetHelper = meetEmoji;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Focus is requested first so the keyboard opens for this field rather than for whichever
        // view held focus.
        holder.greetingDialog.inputEditText.requestFocus();
        //强制弹出键盘
        MeetEmoji.showSoftInput(holder.greetingDialog.context,meetHelper,holder.greetingDialog.inputEditText,1000);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
