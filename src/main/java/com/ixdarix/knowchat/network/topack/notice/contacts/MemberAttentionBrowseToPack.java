/*
 * Converts the follow-list JSON into this type through AppCore's JSON converter. All the fields
 * come from ContactsBrowseBaseToPack.
 */
package com.ixdarix.knowchat.network.topack.notice.contacts;

import com.ixdarix.knowchat.AppCore;

/**
 * 通讯录 - 关注列表应答
 */
public class MemberAttentionBrowseToPack extends ContactsBrowseBaseToPack {

    /** 无法解析时返回 null */
    public static MemberAttentionBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, MemberAttentionBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
