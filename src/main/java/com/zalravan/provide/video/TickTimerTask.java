/*
 * Timer task that turns each timer tick into a defaultMessageWhat message on the activity's
 * messageHandler, so the call-time logic runs on the handler's looper instead of the timer thread.
 */
package com.zalravan.provide.video;

import android.os.Message;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {

    final NimVideoPickerActivity activity;

    TickTimerTask(NimVideoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {//创建消息并发送到Handler
        // Any exception, such as a null messageHandler, is printed and that tick is skipped.
        try {
            Message m = activity.messageHandler.obtainMessage();
            m.what = activity.defaultMessageWhat;
            activity.messageHandler.sendMessage(m);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
