/*
 * Advances a tick counter kept on the activity and reschedules activity.tickerTask on the
 * activity's handler, so it keeps running until those callbacks are removed. While isConnecting is
 * set, it cycles the status dots every 800 ms and shows a message at a tick limit. Otherwise it
 * ticks every second and sends message 4097 when the count reaches 59.
 */
package com.zalravan.provide;

import android.os.Message;

import com.ixdarix.plp.R;

/**
 * 来电接通倒计时
 */
class IncomingCallTicker implements Runnable {

    final NimIncomingReceivedActivity activity;

    IncomingCallTicker(NimIncomingReceivedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The counter grows on every run in both branches, so the 40, 20 and 59 checks all read
        // the same count.
        activity.tickCount++;
        if (activity.isConnecting) {
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.base_white));
            // The dots follow the count modulo 3: tick 4 shows three dots, tick 5 one dot and tick
            // 6 two dots.
            if (activity.tickCount % 3 == 1) {
                activity.statusText.setText("正在接通中...");
            } else if (activity.tickCount % 3 == 2) {
                activity.statusText.setText("正在接通中.");
            } else if (activity.tickCount % 3 == 0) {
                activity.statusText.setText("正在接通中..");
            }
            if ("5".equals(activity.callType)) {
                // At 800 ms per tick, 40 ticks is about 32 seconds and 20 ticks about 16 seconds.
                if (activity.tickCount == 40) {
                    activity.showMessage("对方已取消通话");
                }
            } else {
                if (activity.tickCount == 20) {
                    activity.showMessage("超时");
                }
            }
            activity.handler.postDelayed(activity.tickerTask, 800L);
        } else {
            activity.handler.postDelayed(activity.tickerTask, 1000L);
            Message msg = activity.handler.obtainMessage();
            if (activity.tickCount == 59) {
                msg.what = 4097;
                activity.handler.sendMessage(msg);
            }
        }

    }

}
