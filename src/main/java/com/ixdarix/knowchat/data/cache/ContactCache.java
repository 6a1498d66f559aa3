package com.ixdarix.knowchat.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 联系人本地缓存：会员ID到备注名
 */
public class ContactCache {

    private static ContactCache instance;
    private final SharedPreferences preferences;

    private ContactCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("contact_cache", Context.MODE_PRIVATE);
    }

    public static synchronized ContactCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContactCache(context);
        }
        return instance;
    }

    /** 备注名，没有时为空串 */
    public String getRemark(String memberId) {
        return preferences.getString(memberId, "");
    }

    public void putRemark(String memberId, String remark) {
        preferences.edit().putString(memberId, remark).apply();
    }

    public void removeContact(String memberId) {
        preferences.edit().remove(memberId).apply();
    }
}
