package com.ixdarix.knowchat.common.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.config.BroadcastActions;

/**
 * 应用内广播
 */
public class LocalBroadcastSender {

    private static void send(String action) {
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(new Intent(action));
    }

    /** 刷新消息列表 */
    public static void sendNoticeRefresh() {
        send(BroadcastActions.noticeRedDotAction);
    }

    /** 回到首页标签 */
    public static void onSwitchToFirstTab() {
        send(BroadcastActions.userSelectMainTabAction);
    }
}
