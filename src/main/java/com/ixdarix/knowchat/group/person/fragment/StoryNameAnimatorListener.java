/*
 * Ends each slide-out of the story name by resetting the name view and moving the rotation on. It
 * works with StoryNameHandler through PersonImageFragment's shared bannerIndex and storyNames.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 旧名字滑出后换上新名字，并排下一次轮换（到末尾回到第一个）
 */
class StoryNameAnimatorListener extends AnimatorListenerAdapter {
    final PersonImageFragment fragment;
    final String nextText;

    StoryNameAnimatorListener(PersonImageFragment fragment, String nextText) {
        this.fragment = fragment;
        this.nextText = nextText;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is put back at zero offset and full opacity, wherever the animation left it, so
        // the new text shows in place.
        fragment.storyNameView.setText(nextText);
        fragment.storyNameView.setTranslationY(0);
        fragment.storyNameView.setAlpha(1f);
        // Wraps to the first name: with 3 names and bannerIndex 2, next is (2+1)%3 = 0. storyNames
        // must not be empty here, because the modulo divides by its size.
        int next = (fragment.bannerIndex + 1) % fragment.storyNames.size();
        PersonImageFragment.access$3500(fragment, next);
    }
}
