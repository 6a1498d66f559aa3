/*
 * Sends in-process broadcasts through LocalBroadcastManager, using the application context so any
 * component can call it without an Activity. Most methods send a bare action. The relation and
 * blacklist methods also put the member id under PreferenceKeys.memberId and the new state under a
 * fixed key, and receivers must read those same keys.
 */
package com.ixdarix.knowchat.common.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;

/**
 * 应用内广播。关系与黑名单变化带 "memberID" 与 "RelationType" / "BlackType"
 */
public class LocalBroadcastSender {

    /**
     * Extra key names that receivers must match exactly.
     */
    private static final String EXTRA_RELATION_TYPE = "RelationType";
    private static final String EXTRA_BLACK_TYPE = "BlackType";

    private static void send(Intent intent) {
        // Uses the application context so no page is held; LocalBroadcastManager delivers only
        // inside this process.
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
    }

    private static void send(String action) {
        send(new Intent(action));
    }

    /** 刷新消息列表 */
    public static void sendNoticeRefresh() {
        send(BroadcastActions.noticeRedDotAction);
    }

    /** 回到首页标签 */
    public static void onSwitchToFirstTab() {
        send(BroadcastActions.userSelectMainTabAction);
    }

    /** 与某会员的关注关系变化 */
    public static void sendRelationTypeUpdate(String memberId, String relationType) {
        Intent intent = new Intent(BroadcastActions.changeRelationTypeAction);
        intent.putExtra(PreferenceKeys.memberId, memberId);
        intent.putExtra(EXTRA_RELATION_TYPE, relationType);
        send(intent);
    }

    /**
     * Alias of sendRelationTypeUpdate, sending the same action and extras.
     */
    public static void sendAttentionChanged(String memberId, String relationType) {
        sendRelationTypeUpdate(memberId, relationType);
    }

    /** 与某会员的黑名单状态变化 */
    public static void sendBlackListChanged(String memberId, String blackType) {
        Intent intent = new Intent(BroadcastActions.changeBlackTypeAction);
        intent.putExtra(PreferenceKeys.memberId, memberId);
        intent.putExtra(EXTRA_BLACK_TYPE, blackType);
        send(intent);
    }

    /** 选中亲密标签：刷新亲密榜 */
    public static void notifyIntimacyTabSelected() {
        send(BroadcastActions.refreshModelRelationAction);
    }

    /** 控制声音：首页切换、弹出对话框时让正在播放的声音停下 */
    public static void sendActionM() {
        send(BroadcastActions.controlSoundAction);
    }
}
