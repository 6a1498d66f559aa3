// Stand-in for com.chad.library BaseRecyclerViewAdapterHelper 2.x: animators played on a row as it appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
