/*
 * Logs in to the NIM service with the saved member id and token, and routes every received message
 * through onMessage. launch must run first, because it stores the application context that
 * onMessage later uses and registers the receiver. onMessage decodes the message attachment as
 * Notice JSON, marks the sender online, then takes one route by notice type. The routes are: an
 * incoming-call notification, a warning ChatEvent, a command NoticeEvent, or, for notices with a
 * parsed body, storage plus a notification plus a MessageEvent.
 */
package com.kcmsg.core;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBody;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.utils.StringUtils;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nim.ImContactManager;
import com.nim.msg.CustomAttachment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 消息核心：登录 IM（LoginInfo(会员ID, NIMTokenID)），注册收消息的观察者，把收到的通知存入消息库、发出通知栏提醒并投递
 * MessageEvent（命令通知投递 NoticeEvent，聊场来电显示来电通知，通话中的违规提醒投递 ChatEvent）。
 */
public class KcMsgCoreService {

    /** 登录后连上 IM */
    public static final String ACTION_LOGIN = "LOGIN";
    /** 通话中的保活：未连上时重新连上 */
    public static final String ACTION_TICK = "TICK";
    /** 聊场来电：拨打方已在等待接听（来电通知，全屏打开来电页面） */
    static final String INCOMING_CALL_NOTICE = "#CMD#$DialWaiting$";
    /** 通话中的违规提醒（GreenWarming）：通话页面以 GreenWarningToPack 读其 XML */
    static final String WARNING_NOTICE = "#WNC#$WarningNotice$";

    /**
     * Holds the application context, so these statics keep no activity alive.
     */
    private static Context appContext;
    /**
     * Member id from the last launch that passed the checks; it lets TICK skip a repeated login.
     */
    private static String loggedAccount;
    private static final Observer<List<IMMessage>> receiver = new MessageReceiver();

    public static synchronized void launch(Context context, String action) {
        appContext = context.getApplicationContext();
        String memberId = UserManager.getMemberId();
        String token = PreferenceHelper.getString(PreferenceKeys.nimTokenId);
        // Without a member id or a token, nothing is registered and no login is attempted.
        if (StringUtils.isEmpty(memberId) || StringUtils.isEmpty(token)) {
            return;
        }
        // TICK logs in only when the account differs from the last one, while LOGIN always goes
        // through.
        if (ACTION_TICK.equals(action) && memberId.equals(loggedAccount)) {
            return;
        }
        loggedAccount = memberId;
        // Registered before the login, so custom attachments in incoming messages are parsed into
        // CustomAttachment.
        NIMSDK.getMsgService().registerCustomAttachmentParser(CustomAttachment::new);
        NIMSDK.getMsgServiceObserve().observeReceiveMessage(receiver, true);
        NIMSDK.getAuthService().login(new LoginInfo(memberId, token));
    }

    /** 收到一条 IM 消息：内容为发送方 Notice 的 JSON */
    static void onMessage(IMMessage message) {
        Notice notice;
        try {
            // Malformed JSON drops the message without any error.
            notice = new Gson().fromJson(message.getAttachStr(), Notice.class);
        } catch (Exception e) {
            return;
        }
        if (notice == null || StringUtils.isEmpty(notice.noticeType)) {
            return;
        }
        notice.sender = message.getFromAccount();
        notice.noticeBodyObj = NoticeBody.parse(notice.noticeType, notice.noticeBody);
        // Any message from an account counts as that account being online.
        ImContactManager.setOnline(notice.sender, true);
        // Checked before the "#CMD#" prefix test, because this type also starts with "#CMD#" and
        // would otherwise be posted as a NoticeEvent.
        if (INCOMING_CALL_NOTICE.equals(notice.noticeType)) {
            NotificationHelper.getInstance().showIncomingCallNotification(notice);
            return;
        }
        // A warning whose body did not parse is dropped later by the null-body check.
        if (WARNING_NOTICE.equals(notice.noticeType) && notice.noticeBodyObj != null) {
            EventBus.getDefault().post(new ChatEvent(notice.noticeType, AppContainer.getInstance().getXmlConverter().toXml(notice.noticeBodyObj)));
            return;
        }
        if (notice.noticeType.startsWith("#CMD#")) {
            EventBus.getDefault().post(new NoticeEvent(notice));
            return;
        }
        // Plain notices whose body did not parse are neither saved nor shown.
        if (notice.noticeBodyObj == null) {
            return;
        }
        NoticeDetail detail = new NoticeDetail(notice, Notice.SendStatus.RECEIVED);
        detail.chatId = notice.sender;
        NoticeItem item = new NoticeItem(appContext, notice, notice.senderIconImage, notice.senderNickName);
        item.accountId = notice.sender;
        item.status = Notice.SendStatus.RECEIVED;
        // Saved before the notification and the event are fired, so listeners can read the notice
        // from the database.
        NoticeDbHelper.getInstance(appContext).save(detail, item);
        NotificationHelper.getInstance().showNoticeNotification(appContext, detail, true);
        EventBus.getDefault().post(new MessageEvent(1, detail));
    }

    static class MessageReceiver implements Observer<List<IMMessage>> {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                onMessage(message);
            }
        }
    }
}
