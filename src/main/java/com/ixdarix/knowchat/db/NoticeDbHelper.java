package com.ixdarix.knowchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.entity.notice.NoticeBody;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息本地数据库（每个登录会员一个库）：notice_item 为会话列表，一个对方帐号一行；
 * notice_detail 为会话中的每条消息。所有取值都以参数绑定。
 */
public class NoticeDbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static NoticeDbHelper instance;
    private final Context context;
    private final String memberId;

    private NoticeDbHelper(Context context, String memberId) {
        super(context.getApplicationContext(), "notice_" + memberId + ".db", null, VERSION);
        this.context = context.getApplicationContext();
        this.memberId = memberId;
    }

    /** 当前登录会员的消息库 */
    public static synchronized NoticeDbHelper getInstance(Context context) {
        String memberId = StringUtils.isEmpty(UserManager.getMemberId()) ? "0" : UserManager.getMemberId();
        if (instance == null || !instance.memberId.equals(memberId)) {
            instance = new NoticeDbHelper(context, memberId);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notice_item (account_id TEXT PRIMARY KEY, nickname TEXT, avatar_url TEXT,"
                + " content TEXT, status TEXT, time TEXT, unread_count INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE notice_detail (notice_id TEXT PRIMARY KEY, chat_id TEXT, notice_type TEXT,"
                + " sender TEXT, picker TEXT, nick_name TEXT, icon_image TEXT, body TEXT, status TEXT, time TEXT,"
                + " money TEXT, credit TEXT, play_state TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存一条消息并更新其会话：收到的消息（状态 received）未读数加一
     */
    public synchronized void save(NoticeDetail detail, NoticeItem item) {
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("notice_detail", null, detailValues(detail), SQLiteDatabase.CONFLICT_REPLACE);
        saveItem(db, item, "received".equals(detail.status) ? 1 : 0);
        postSendState(detail);
    }

    /** 本方发出的消息状态有变化（发送中、成功、失败）时通知私信页与会话列表 */
    private static void postSendState(NoticeDetail detail) {
        if (!"received".equals(detail.status)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixdarix.knowchat.event.MessageEvent(2, detail));
        }
    }

    /** 更新消息（状态、播放状态等）与其会话的状态；item 可为 null */
    public synchronized void update(NoticeDetail detail, NoticeItem item) {
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("notice_detail", null, detailValues(detail), SQLiteDatabase.CONFLICT_REPLACE);
        if (item != null) {
            saveItem(db, item, 0);
        }
        postSendState(detail);
    }

    private void saveItem(SQLiteDatabase db, NoticeItem item, int unreadIncrement) {
        ContentValues values = new ContentValues();
        values.put("account_id", item.accountId);
        if (StringUtils.isNotEmpty(item.nickname)) values.put("nickname", item.nickname);
        if (StringUtils.isNotEmpty(item.avatarUrl)) values.put("avatar_url", item.avatarUrl);
        values.put("content", item.content);
        values.put("status", item.status);
        values.put("time", item.time);
        if (db.update("notice_item", values, "account_id = ?", new String[]{item.accountId}) == 0) {
            values.put("unread_count", unreadIncrement);
            db.insert("notice_item", null, values);
        } else if (unreadIncrement > 0) {
            db.execSQL("UPDATE notice_item SET unread_count = unread_count + ? WHERE account_id = ?",
                    new Object[]{unreadIncrement, item.accountId});
        }
    }

    private static ContentValues detailValues(NoticeDetail detail) {
        ContentValues values = new ContentValues();
        values.put("notice_id", detail.noticeID);
        values.put("chat_id", detail.chatId);
        values.put("notice_type", detail.noticeType);
        values.put("sender", detail.sender);
        values.put("picker", detail.picker);
        values.put("nick_name", detail.nickName);
        values.put("icon_image", detail.iconImage);
        values.put("body", detail.body != null ? detail.body.getXml() : "");
        values.put("status", detail.status);
        values.put("time", detail.time);
        values.put("money", detail.money);
        values.put("credit", detail.credit);
        values.put("play_state", detail.playState);
        return values;
    }

    /** 会话列表，最新的在前 */
    public synchronized List<NoticeItem> getNotices() {
        List<NoticeItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT account_id, nickname, avatar_url, content, status,"
                + " time, unread_count FROM notice_item ORDER BY time DESC", null)) {
            while (cursor.moveToNext()) {
                NoticeItem item = new NoticeItem();
                item.accountId = cursor.getString(0);
                item.nickname = nonNull(cursor.getString(1));
                item.avatarUrl = nonNull(cursor.getString(2));
                item.content = nonNull(cursor.getString(3));
                item.status = nonNull(cursor.getString(4));
                item.time = nonNull(cursor.getString(5));
                item.unreadCount = String.valueOf(cursor.getInt(6));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 一个会话的消息，一页 pageSize 条，最新的在前；beforeTime 不为空时取比它早的一页
     */
    public synchronized ArrayList<NoticeDetail> queryDetails(String chatId, String beforeTime, int pageSize) {
        String anchorTime = StringUtils.isNotEmpty(beforeTime) ? beforeTime : null;
        String sql = "SELECT notice_id, chat_id, notice_type, sender, picker, nick_name, icon_image, body, status, time,"
                + " money, credit, play_state FROM notice_detail WHERE chat_id = ?"
                + (anchorTime != null ? " AND time < ?" : "") + " ORDER BY time DESC LIMIT ?";
        String[] args = anchorTime != null ? new String[]{chatId, anchorTime, String.valueOf(pageSize)}
                : new String[]{chatId, String.valueOf(pageSize)};
        ArrayList<NoticeDetail> details = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                NoticeDetail detail = new NoticeDetail();
                detail.noticeID = cursor.getString(0);
                detail.chatId = cursor.getString(1);
                detail.noticeType = nonNull(cursor.getString(2));
                detail.sender = nonNull(cursor.getString(3));
                detail.picker = nonNull(cursor.getString(4));
                detail.nickName = nonNull(cursor.getString(5));
                detail.iconImage = nonNull(cursor.getString(6));
                detail.body = NoticeBody.parse(detail.noticeType, cursor.getString(7));
                detail.status = nonNull(cursor.getString(8));
                detail.time = nonNull(cursor.getString(9));
                detail.money = nonNull(cursor.getString(10));
                detail.credit = nonNull(cursor.getString(11));
                detail.playState = nonNull(cursor.getString(12));
                details.add(detail);
            }
        }
        return details;
    }

    /** 删除一条消息 */
    public synchronized void deleteDetail(NoticeDetail detail) {
        getWritableDatabase().delete("notice_detail", "notice_id = ?", new String[]{detail.noticeID});
    }

    /**
     * 删除会话的最后一条消息：newLast 为新的最后一条，为 null 时会话一并删除
     */
    public synchronized void updateLastNotice(String accountId, NoticeDetail removed, NoticeDetail newLast) {
        deleteDetail(removed);
        if (newLast == null) {
            getWritableDatabase().delete("notice_item", "account_id = ?", new String[]{accountId});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", newLast.body != null ? newLast.body.getNoticeMainRemark(context) : "");
        values.put("status", newLast.status);
        values.put("time", newLast.time);
        getWritableDatabase().update("notice_item", values, "account_id = ?", new String[]{accountId});
    }

    /** 删除与一个帐号的会话及其全部消息 */
    public synchronized void deleteByAccount(String accountId) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("notice_detail", "chat_id = ?", new String[]{accountId});
        db.delete("notice_item", "account_id = ?", new String[]{accountId});
    }

    /** 会话置为已读；updateBadge 时通知消息标签刷新红点 */
    public synchronized void markRead(String accountId, boolean updateBadge) {
        ContentValues values = new ContentValues();
        values.put("unread_count", 0);
        getWritableDatabase().update("notice_item", values, "account_id = ?", new String[]{accountId});
        if (updateBadge) {
            Intent intent = new Intent(BroadcastActions.noticeRedDotAction);
            intent.putExtra("show_red_dot", getUnreadCount() > 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /** 全部会话的未读数 */
    public synchronized int getUnreadCount() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(unread_count) FROM notice_item", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
