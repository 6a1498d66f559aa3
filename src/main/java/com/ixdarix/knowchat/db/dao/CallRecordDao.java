/*
 * Keeps one SQLite row per call, keyed by call ID. `insert` first works out the dialer and picker
 * from whichever ID fields the record fills. It then merges with any existing row so that later
 * status writes keep the peer data, and writes with replace-on-conflict. `update` changes only
 * status and time, and `queryCalls` reads calls from one member's point of view. All public
 * methods are synchronized on the singleton.
 */
package com.ixdarix.knowchat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.KnowCall;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录存储：各通话页面写入的通话（以 callId 为键），消息页的通话标签按会员读出。取值以参数绑定。
 */
public class CallRecordDao extends SQLiteOpenHelper {

    private static CallRecordDao instance;

    private final Context appContext;

    private CallRecordDao(Context context) {
        // The database is version 1, and `onUpgrade` changes nothing.
        super(context.getApplicationContext(), "call_record.db", null, 1);
        appContext = context.getApplicationContext();
    }

    public static synchronized CallRecordDao getInstance(Context context) {
        // The singleton is replaced when a different application context is passed, compared by
        // reference.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CallRecordDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // `update_time` is TEXT, so the ordering in `queryCalls` is string order, not numeric or
        // date order.
        db.execSQL("CREATE TABLE call_record (call_id TEXT PRIMARY KEY, role TEXT, dialer_id TEXT, picker_id TEXT,"
                + " peer_nickname TEXT, peer_icon TEXT, video INTEGER, status TEXT, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 写入或更新一条通话（同一 callId 覆盖） */
    public synchronized void insert(CallRecord record) {
        // Empty peer fields and false for video let the merge in the full `insert` keep values
        // already stored.
        insert(record, "", "", false);
    }

    /** 写入或更新一条通话，带对方的昵称、头像与通话类型 */
    public synchronized void insert(CallRecord record, String peerNickname, String peerIcon, boolean video) {
        // 接听方只记下本方与对方（selfMemberId / peerMemberId）时按角色换成呼叫方与接听方
        boolean picker = "Picker".equals(record.role);
        String self = record.selfMemberId, peer = record.peerMemberId;
        // Example: role "Picker", self A, peer B, and no explicit dialer or caller ID gives dialer
        // B and picker A. For any other role it gives dialer A and picker B.
        String dialerId = firstNotEmpty(record.dialerId, record.callerId, picker ? peer : self);
        String pickerId = firstNotEmpty(record.pickerId, record.receiverId, picker ? self : peer);
        ContentValues values = new ContentValues();
        values.put("call_id", record.callId);
        values.put("role", record.role);
        values.put("dialer_id", dialerId);
        values.put("picker_id", pickerId);
        values.put("peer_nickname", peerNickname);
        values.put("peer_icon", peerIcon);
        values.put("video", video ? 1 : 0);
        // When `status` is empty, `state` is used instead.
        values.put("status", StringUtils.isNotEmpty(record.status) ? record.status : record.state);
        // The first non-empty of update, status and start time is stored, or an empty string if
        // all are empty.
        values.put("update_time", firstNotEmpty(record.updateTime, record.statusTime, record.startTime));
        // 同一通话再次写入（状态变化）时保留先前写下的对方资料与通话类型
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT dialer_id, picker_id, peer_nickname, peer_icon, video"
                + " FROM call_record WHERE call_id = ?", new String[]{record.callId})) {
            // On an existing row, new non-empty values win and empty ones keep the stored value.
            // Video stays 1 once it has been recorded.
            if (cursor.moveToFirst()) {
                values.put("dialer_id", firstNotEmpty(dialerId, cursor.getString(0)));
                values.put("picker_id", firstNotEmpty(pickerId, cursor.getString(1)));
                values.put("peer_nickname", firstNotEmpty(peerNickname, cursor.getString(2)));
                values.put("peer_icon", firstNotEmpty(peerIcon, cursor.getString(3)));
                values.put("video", video || cursor.getInt(4) == 1 ? 1 : 0);
            }
        }
        // REPLACE overwrites the whole row, which is why stored fields are merged into `values`
        // first.
        getWritableDatabase().insertWithOnConflict("call_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns an empty string rather than null when every argument is empty, so columns never
     * receive null from this helper.
     */
    private static String firstNotEmpty(String... values) {
        for (String value : values) {
            if (StringUtils.isNotEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /** 更新一条通话的状态（计费或挂断时） */
    public synchronized void update(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("status", StringUtils.isNotEmpty(record.status) ? record.status : record.state);
        // Writes `updateTime` as given, even when it is empty. If no row has this call ID, nothing
        // changes.
        values.put("update_time", record.updateTime);
        getWritableDatabase().update("call_record", values, "call_id = ?", new String[]{record.callId});
    }

    /** 删除一条通话（未接通或无收益时） */
    public synchronized void deleteByCallId(String callId) {
        getWritableDatabase().delete("call_record", "call_id = ?", new String[]{callId});
    }

    /** 会员参与的通话，最新的在前 */
    public synchronized List<KnowCall> queryCalls(String memberId) {
        List<KnowCall> calls = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT dialer_id, picker_id, peer_nickname, peer_icon, video,"
                + " status, update_time FROM call_record WHERE dialer_id = ? OR picker_id = ? ORDER BY update_time DESC",
                new String[]{memberId, memberId})) {
            while (cursor.moveToNext()) {
                KnowCall call = new KnowCall();
                // The call counts as outgoing when this member dialed, and the other party's ID
                // becomes `memberId`.
                call.outgoing = memberId.equals(cursor.getString(0));
                call.memberId = call.outgoing ? cursor.getString(1) : cursor.getString(0);
                call.nickname = cursor.getString(2);
                call.iconImage = cursor.getString(3);
                call.video = cursor.getInt(4) == 1;
                call.status = cursor.getString(5);
                call.time = cursor.getString(6);
                calls.add(call);
            }
        }
        return calls;
    }
}
