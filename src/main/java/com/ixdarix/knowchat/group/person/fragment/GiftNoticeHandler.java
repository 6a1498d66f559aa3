/*
 * Runs on the looper it is given. For message codes TYPE_GIFT and 502 only, it makes the
 * about-page fragment request the home info again with true; any other code is ignored.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程上处理礼物通知：聊天中收到礼物（TYPE_GIFT）或送礼窗口要求刷新（502）时，重新读取主页资料
 */
class GiftNoticeHandler extends Handler {
    final BasicInfoFragment fragment;

    GiftNoticeHandler(BasicInfoFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BasicInfoFragment.TYPE_GIFT || msg.what == 502) {
            fragment.requestPersonHomeInfo(true);
        }
    }
}
