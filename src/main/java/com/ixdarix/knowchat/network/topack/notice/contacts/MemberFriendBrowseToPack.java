/*
 * Converts the friend-list JSON into this type through AppCore's JSON converter. All the fields
 * come from ContactsBrowseBaseToPack.
 */
package com.ixdarix.knowchat.network.topack.notice.contacts;

import com.ixdarix.knowchat.AppCore;

/**
 * 通讯录 - 好友列表应答
 */
public class MemberFriendBrowseToPack extends ContactsBrowseBaseToPack {

    /** 无法解析时返回 null */
    public static MemberFriendBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, MemberFriendBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
