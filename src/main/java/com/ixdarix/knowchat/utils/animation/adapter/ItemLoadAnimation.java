/*
 * Supplies three animators for a list item view: alpha from 0 to 1 and both scales from 0.9 to 1,
 * so the item fades in while growing to full size from its centre.
 */
package com.ixdarix.knowchat.utils.animation.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表条目出现时淡入并轻微放大
 */
public class ItemLoadAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f)
        };
    }
}
