package com.zalravan.cacall;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final SpringAnimationEndListener parent;

    HideViewRunnable2(SpringAnimationEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the tip view stops taking layout space.
        parent.activity.forbidTipsView.setVisibility(View.GONE);
    }
}
