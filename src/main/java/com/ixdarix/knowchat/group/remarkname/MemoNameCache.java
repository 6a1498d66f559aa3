/*
 * Maps member IDs to remark names in one static ConcurrentHashMap. Because the map is static,
 * every instance's update and the static get share the same data across threads.
 */
package com.ixdarix.knowchat.group.remarkname;

import com.ixdarix.knowchat.bean.RemarkNameBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 备注名缓存：会员ID到备注名，登录后从服务器同步
 */
public class MemoNameCache {

    private static final ConcurrentHashMap<String, String> names = new ConcurrentHashMap<>();

    /**
     * 以服务器返回的列表覆盖已有的备注名
     */
    public void update(List<RemarkNameBean> persons) {
        if (persons == null) {
            return;
        }
        for (RemarkNameBean person : persons) {
            // Entries absent from the new list are kept: with a→X cached, updating with b→Y leaves
            // a→X and adds b→Y. ConcurrentHashMap rejects nulls, so each person needs both a
            // member ID and a remark name.
            names.put(person.getMemberID(), person.getRemarkName());
        }
    }

    /**
     * 没有备注名时返回 null
     */
    public static String get(String memberId) {
        return memberId == null ? null : names.get(memberId);
    }
}
