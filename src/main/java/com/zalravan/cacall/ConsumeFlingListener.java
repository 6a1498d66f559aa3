/*
 * Direction listener for a FlingView on the consume screen. Both branches toggle video with the
 * inverse of the stored videoGaussianAction preference, so every direction has the same effect.
 */
package com.zalravan.cacall;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.view.FlingView;

class ConsumeFlingListener implements FlingView.OnDirectionListener {
    final NimConsumeVideoActivity activity;

    ConsumeFlingListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirection(int direction) {
        // Negative values go to onFlingPrimary; zero and positive values go to onFlingSecondary.
        if (direction < 0) {
            onFlingPrimary();
        } else {
            onFlingSecondary();
        }
    }

    public void onFlingPrimary() {
        // If the preference holds true, false is passed, and the reverse.
        activity.onToggleVideo(!PreferenceHelper.getBoolean(PreferenceKeys.videoGaussianAction));
    }

    public void onFlingSecondary() {
        activity.onToggleVideo(!PreferenceHelper.getBoolean(PreferenceKeys.videoGaussianAction));
    }
}
