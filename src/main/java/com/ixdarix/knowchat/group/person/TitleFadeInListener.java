/*
 * Animator listener that shows the reminder layout when the animation starts and sets its text to
 * the string captured at construction. The text therefore appears as the animation begins.
 */
package com.ixdarix.knowchat.group.person;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TitleFadeInListener extends AnimatorListenerAdapter {
    final PersonHomeFragment fragment;
    final String text;
    TitleFadeInListener(PersonHomeFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.remindLayout.setVisibility(View.VISIBLE);
        fragment.tvHomeReminds.setText(text);
    }
}
