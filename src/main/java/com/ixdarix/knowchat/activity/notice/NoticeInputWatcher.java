/*
 * Shows or hides the send button as the input text changes. Blank text plays a dismiss animation,
 * and SendButtonAnimationListener sets the button GONE when it ends. Non-blank text shows the
 * button with an entry animation. The running dismiss animation is kept in sendOut, so new text
 * can cancel it.
 */
package com.ixdarix.knowchat.activity.notice;

import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;

class NoticeInputWatcher extends SimpleTextWatcher {

    final NoticePersonActivity activity;
    private Animation sendOut;
    NoticeInputWatcher(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty, so typing "  " hides the button.
        if (s.toString().trim().length() == 0) {
            if (activity.sendView.getVisibility() == View.VISIBLE) {
                sendOut = AnimationUtils.loadAnimation(activity.context, R.anim.notice_person_send_btn_dismiss_anim);
                sendOut.setAnimationListener(new SendButtonAnimationListener(this));
                activity.sendView.startAnimation(sendOut);
            }
        } else {
            // If text returns while the dismiss animation runs, the button is still VISIBLE. Its
            // listener is detached before the animation is cleared, so that animation can no
            // longer set the button GONE.
            boolean hiding = sendOut != null && activity.sendView.getAnimation() == sendOut;
            if (hiding) {
                sendOut.setAnimationListener(null);
                activity.sendView.clearAnimation();
                sendOut = null;
            }
            if (hiding || activity.sendView.getVisibility() != View.VISIBLE) {
                activity.sendView.setVisibility(View.VISIBLE);
                Animation sendIn = AnimationUtils.loadAnimation(activity.context, R.anim.notice_person_send_btn_show_anim);
                activity.sendView.startAnimation(sendIn);
            }
        }
    }

}
