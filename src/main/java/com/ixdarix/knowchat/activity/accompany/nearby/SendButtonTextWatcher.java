/*
 * Shows or hides the comment send button as the input text changes. Trimmed empty text starts a
 * hide animation, and the listener attached to it sets the button to GONE when it ends. Non-empty
 * text cancels a hide still in progress and plays the show animation whenever the button was
 * hiding or not visible.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.SimpleTextWatcher;

/**
 * 发送按钮文本监听器
 */
class SendButtonTextWatcher extends SimpleTextWatcher {
    final DynamicDetailActivity activity;
    /**
     * The hide animation now running or last started, kept so that typing again can tell whether
     * it is still on the button and cancel it.
     */
    private Animation hideAnim;

    SendButtonTextWatcher(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // The text is trimmed, so input that is only whitespace counts as empty and hides the
        // button.
        String temp = edit.toString().trim();

        if (temp.length() == 0) {
            // The button stays VISIBLE until the hide ends, so another empty change during the
            // hide starts a new hide animation.
            if (activity.sendButton.getVisibility() == View.VISIBLE) {
                hideAnim = AnimationUtils.loadAnimation(activity.context, R.anim.notice_person_send_btn_dismiss_anim);
                hideAnim.setAnimationListener(new SendButtonAnimationListener(this));
                activity.sendButton.startAnimation(hideAnim);
            }
        } else {
            // The hide is still running if the button's current animation is the stored hideAnim;
            // deleting "a" and typing "b" before it ends gives true here.
            boolean hiding = hideAnim != null && activity.sendButton.getAnimation() == hideAnim;
            if (hiding) {
                // The listener is removed before clearAnimation, so the cancelled hide cannot set
                // the button to GONE after it has been shown again.
                hideAnim.setAnimationListener(null);
                activity.sendButton.clearAnimation();
                hideAnim = null;
            }
            // The show animation also plays after a cancelled hide, because the button was fading
            // out even though it was still VISIBLE.
            if (hiding || activity.sendButton.getVisibility() != View.VISIBLE) {
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.sendButton.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.notice_person_send_btn_show_anim));
            }
        }
    }
}
