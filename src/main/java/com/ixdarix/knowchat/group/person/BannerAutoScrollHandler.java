/*
 * Handler that drives a repeating reminder rotation on the given looper. Each message 256 plays
 * the current reminder animation, advances remindIndex with wrap-around and posts the next message
 * 3000 ms later through the fragment's handler.
 */
package com.ixdarix.knowchat.group.person;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler 轮播设置
 *
 */
class BannerAutoScrollHandler extends Handler {
    final PersonHomeFragment fragment;
    BannerAutoScrollHandler(PersonHomeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 256:
                fragment.playRemindAnimation();

                fragment.remindIndex++;
                // Wrap example: with three reminders, index 2 advances to 3, which equals the
                // size, so it resets to 0.
                if (fragment.remindIndex == fragment.remindList.size()) {
                    fragment.remindIndex = 0;
                }
                Message message = Message.obtain();
                message.what = 256;
                fragment.handler.sendMessageDelayed(message, 3000);
                break;
        }
    }
}
