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

    private CallRecordDao(Context context) {
        super(context.getApplicationContext(), "call_record.db", null, 1);
    }

    public static synchronized CallRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new CallRecordDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE call_record (call_id TEXT PRIMARY KEY, role TEXT, dialer_id TEXT, picker_id TEXT,"
                + " peer_nickname TEXT, peer_icon TEXT, video INTEGER, status TEXT, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 写入或更新一条通话（同一 callId 覆盖） */
    public synchronized void insert(CallRecord record) {
        insert(record, "", "", false);
    }

    /** 写入或更新一条通话，带对方的昵称、头像与通话类型 */
    public synchronized void insert(CallRecord record, String peerNickname, String peerIcon, boolean video) {
        ContentValues values = new ContentValues();
        values.put("call_id", record.callId);
        values.put("role", record.role);
        values.put("dialer_id", StringUtils.isNotEmpty(record.dialerId) ? record.dialerId : record.callerId);
        values.put("picker_id", StringUtils.isNotEmpty(record.pickerId) ? record.pickerId : record.receiverId);
        values.put("peer_nickname", peerNickname);
        values.put("peer_icon", peerIcon);
        values.put("video", video ? 1 : 0);
        values.put("status", StringUtils.isNotEmpty(record.status) ? record.status : record.state);
        values.put("update_time", record.updateTime);
        getWritableDatabase().insertWithOnConflict("call_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 会员参与的通话，最新的在前 */
    public synchronized List<KnowCall> queryCalls(String memberId) {
        List<KnowCall> calls = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT dialer_id, picker_id, peer_nickname, peer_icon, video,"
                + " status, update_time FROM call_record WHERE dialer_id = ? OR picker_id = ? ORDER BY update_time DESC",
                new String[]{memberId, memberId})) {
            while (cursor.moveToNext()) {
                KnowCall call = new KnowCall();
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
