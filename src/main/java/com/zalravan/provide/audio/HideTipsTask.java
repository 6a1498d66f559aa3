/*
 * Runnable that calls hide on the given TipsAnimationListener when it runs, so hiding a tip can be
 * posted with a delay.
 */
package com.zalravan.provide.audio;

class HideTipsTask implements Runnable {
    final TipsAnimationListener listener;

    HideTipsTask(TipsAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.hide();
    }
}
