/*
 * Converts the blacklist JSON into this type through AppCore's JSON converter. All the fields come
 * from ContactsBrowseBaseToPack.
 */
package com.ixdarix.knowchat.network.topack.notice.contacts;

import com.ixdarix.knowchat.AppCore;

/**
 * 通讯录 - 黑名单列表应答
 */
public class MemberBlacklistBrowseToPack extends ContactsBrowseBaseToPack {

    /** 无法解析时返回 null */
    public static MemberBlacklistBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, MemberBlacklistBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
