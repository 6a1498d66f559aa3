/*
 * Listener for the confirm button of the blur guide dialog. Confirming writes true under
 * videoGaussianGuideShow in preferences, and that is the only change it makes; the activity and
 * dialog are kept only as fields.
 */
package com.zalravan.provide.video;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.zalravan.guide.GaussianGuideDialog;

/** 模糊引导「我知道了」：以后不再显示 */
class GuideDialogListener implements GaussianGuideDialog.OnGuideListener {
    final NimVideoDialerActivity dialerActivity;
    final GaussianGuideDialog dialog;

    GuideDialogListener(NimVideoDialerActivity activity, GaussianGuideDialog dialog) {
        this.dialerActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianGuideShow, true);
    }
}
