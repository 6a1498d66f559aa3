/*
 * Converts the fans-list JSON into this type through AppCore's JSON converter. All the fields come
 * from ContactsBrowseBaseToPack.
 */
package com.ixdarix.knowchat.network.topack.notice.contacts;

import com.ixdarix.knowchat.AppCore;

/**
 * 通讯录 - 粉丝列表应答
 */
public class MemberFansBrowseToPack extends ContactsBrowseBaseToPack {

    /** 无法解析时返回 null */
    public static MemberFansBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, MemberFansBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
