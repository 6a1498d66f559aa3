/*
 * Parses the JSON reply for a page of chat-room or recommended cards through the app core's JSON
 * converter. It does not extend BasicToPack, so there is no success() check. Defaults are empty
 * strings and an empty list, and any conversion exception gives null.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.entity.MemberAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊场列表与推荐列表的应答（JSON）：一页卡片与下一页的位置
 */
public class MemberAlbumBrowseToPack {
    public String returnFlag = "";
    public String returnText = "";
    public String startIndex = "";
    public String offset = "";
    public String dialerType = "";
    /** "Yes" 表示已到末页 */
    public String isListEnd = "";
    public List<MemberAlbum> memberAlbums = new ArrayList<>();

    /** 无法解析时返回 null */
    public static MemberAlbumBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, MemberAlbumBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
