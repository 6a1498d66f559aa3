/*
 * A singleton facade that stores a remark name per member ID by delegating each call to
 * RemarkNameDao. Only the application context is held, which avoids keeping an Activity alive.
 */
package com.ixdarix.knowchat.data.cache;

import android.content.Context;

import com.ixdarix.knowchat.bean.RemarkNameBean;
import com.ixdarix.knowchat.db.dao.RemarkNameDao;

/**
 * 联系人本地缓存：会员ID到备注名（读写个人主页所存的备注库 RemarkNameDao，当前登录会员的）
 */
public class ContactCache {

    private static ContactCache instance;
    private final Context context;

    private ContactCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContactCache getInstance(Context context) {
        // Contexts are compared by reference, so a different application context replaces the
        // singleton.
        if (instance == null || instance.context != context.getApplicationContext()) {   // 新的应用实例（如测试间）重建
            instance = new ContactCache(context);
        }
        return instance;
    }

    /** 备注名，没有时为空串 */
    public String getRemark(String memberId) {
        // The DAO is fetched on each call rather than cached.
        return RemarkNameDao.getInstance(context).getRemarkName(memberId);
    }

    public void putRemark(String memberId, String remark) {
        // A new bean is built holding only the member ID and the remark name, and the DAO saves
        // it.
        RemarkNameBean bean = new RemarkNameBean();
        bean.setMemberID(memberId);
        bean.setRemarkName(remark);
        RemarkNameDao.getInstance(context).saveRemarkName(bean);
    }

    public void removeContact(String memberId) {
        RemarkNameDao.getInstance(context).deleteRemarkName(memberId);
    }
}
