package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

/**
 * 消息列表(会话列表)中的一项
 * <p>
 * accountId is the other party's member id (fixed ids such as "0000001000" are system accounts).
 */
public class NoticeItem {

    public String accountId = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String content = "";
    /** 提示文字，如草稿或付费提示 */
    public String hintText = "";
    public String status = "";
    public String time = "";
    /** 未读数 */
    public String unreadCount = "0";

    public NoticeItem() {
    }

    /**
     * 由本方发出的Notice创建会话项，对方为picker
     *
     * @param context  用于生成消息摘要
     * @param notice   消息
     * @param iconUrl  对方头像
     * @param nickName 对方昵称
     */
    public NoticeItem(Context context, Notice notice, String iconUrl, String nickName) {
        accountId = notice.picker;
        this.nickname = nickName;
        this.avatarUrl = iconUrl;
        if (notice.noticeBodyObj != null) {
            content = notice.noticeBodyObj.getNoticeMainRemark(context);
        }
        status = Notice.SendStatus.SENDING;
        time = notice.noticeTime;
    }
}
