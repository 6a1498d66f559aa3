package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

/**
 * 消息列表(会话列表)中的一项
 * <p>
 * id and accountId are the other party's member id (fixed ids such as "0000001000" are system
 * accounts); content/lastContent, status/sendStatus and time/noticeTime are filled together.
 */
public class NoticeItem {

    public String id = "";
    public String accountId = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String content = "";
    public String lastContent = "";
    /** 提示文字，如草稿或付费提示 */
    public String hintText = "";
    public String status = "";
    public String sendStatus = "";
    public String time = "";
    public String noticeTime = "";
    /** 未读数 */
    public String unreadCount = "0";

    /**
     * 由本方发出的Notice创建会话项，对方为picker
     *
     * @param context  用于生成消息摘要
     * @param notice   消息
     * @param iconUrl  对方头像
     * @param nickName 对方昵称
     */
    public NoticeItem(Context context, Notice notice, String iconUrl, String nickName) {
        id = notice.picker;
        accountId = notice.picker;
        this.nickname = nickName;
        this.avatarUrl = iconUrl;
        if (notice.noticeBodyObj != null) {
            content = notice.noticeBodyObj.getNoticeMainRemark(context);
            lastContent = content;
        }
        status = Notice.SendStatus.SENDING;
        sendStatus = Notice.SendStatus.SENDING;
        time = notice.noticeTime;
        noticeTime = notice.noticeTime;
    }
}
