/*
 * Stores the remark names the logged-in member has given to other members, in a SQLite table with
 * one row per other member id. getInstance picks the database file from the current login and
 * switches files when the login changes. The save, delete and lookup methods are synchronized on
 * that helper and use its database. Saving replaces any existing row for the same member id, so
 * each other member has at most one remark.
 */
package com.ixdarix.knowchat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdarix.knowchat.bean.RemarkNameBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 备注名本地库（每个登录会员一个库）：一个对方会员一行。所有取值都以参数绑定。
 */
public class RemarkNameDao extends SQLiteOpenHelper {

    /**
     * The helper for the member whose id is in memberId. getInstance closes it and replaces it
     * when a different login is seen.
     */
    private static RemarkNameDao instance;
    private final String memberId;

    private RemarkNameDao(Context context, String memberId) {
        // The file name carries the member id, so each login gets its own database. For example,
        // the file is remark_0.db when no member id is set.
        super(context.getApplicationContext(), "remark_" + memberId + ".db", null, 1);
        this.memberId = memberId;
    }

    /** 当前登录会员的备注库 */
    public static synchronized RemarkNameDao getInstance(Context context) {
        // An empty login id falls back to "0", so logged-out callers share one database rather
        // than getting no helper.
        String memberId = StringUtils.isEmpty(UserManager.getMemberId()) ? "0" : UserManager.getMemberId();
        // The old helper is closed before the new one is created, so its database is released when
        // the login switches.
        if (instance == null || !instance.memberId.equals(memberId)) {
            if (instance != null) {
                instance.close();
            }
            instance = new RemarkNameDao(context, memberId);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE remark_name (member_id TEXT PRIMARY KEY, remark_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveRemarkName(RemarkNameBean bean) {
        ContentValues values = new ContentValues();
        // A duplicate of this member_id replaces the earlier row, because member_id is the primary
        // key.
        values.put("member_id", bean.getMemberID());
        values.put("remark_name", bean.getRemarkName());
        getWritableDatabase().insertWithOnConflict("remark_name", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteRemarkName(String memberId) {
        getWritableDatabase().delete("remark_name", "member_id = ?", new String[]{StringUtils.emptyIfNull(memberId)});
    }

    /** 没有备注时为空串 */
    public synchronized String getRemarkName(String memberId) {
        try (Cursor cursor = getReadableDatabase().query("remark_name", new String[]{"remark_name"},
                "member_id = ?", new String[]{StringUtils.emptyIfNull(memberId)}, null, null, null)) {
            // A missing row and a null column both give "".
            return cursor.moveToFirst() ? StringUtils.emptyIfNull(cursor.getString(0)) : "";
        }
    }
}
