/*
 * Countdown timer that writes the remaining time to the fragment's countdown text on each tick. It
 * does nothing when it finishes.
 */
package com.ixdarix.knowchat.group.person;

import android.os.CountDownTimer;

import com.ixdarix.knowchat.utils.DateUtils;

class CountdownTimerListener extends CountDownTimer {
    final PersonHomeFragment fragment;
    CountdownTimerListener(PersonHomeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the partial second, so 4999 ms shows as 4 seconds.
        int l_currentCountDown = (int) (millisUntilFinished / 1000);
        fragment.tvCountDown.setText(DateUtils.formatCountDown(l_currentCountDown));
    }
    @Override
    public void onFinish() { }
}
