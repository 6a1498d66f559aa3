/*
 * Drives the advertisement dialog's countdown, showing the whole seconds left on each tick and
 * closing the dialog when time runs out.
 */
package com.ixdarix.knowchat.view.dialog;

import android.os.CountDownTimer;

class AdCountDownTimer extends CountDownTimer {

    final AdvertisementDialog dialog;

    AdCountDownTimer(AdvertisementDialog advertisementDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = advertisementDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 2400 ms left shows "2".
        dialog.countDownText.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
