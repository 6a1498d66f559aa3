package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 消息详情：会话页中的一条消息
 * <p>
 * First-commit callers reach the same value through different names, so each group below must
 * be filled together (the constructor from a Notice does this; the notice store must do it too):
 * <ul>
 * <li>body / noticeBody / noticeBodyObj: the parsed body</li>
 * <li>noticeID / noticeId / messageId: the notice id</li>
 * <li>sender / senderId / fromUserId / memberId / personId: the sender's member id</li>
 * <li>nickName / fromNickname: the sender's nickname</li>
 * <li>status / sendStatus / sendState: "sending", "success", "failure", "received", "illegal"
 * or "suspected" (see Notice.SendStatus)</li>
 * <li>time / noticeTime / chatTime: the notice time, "yyyy-MM-dd HH:mm:ss..."</li>
 * <li>money / coinAmount: the amount shown beside the bubble</li>
 * </ul>
 * Details sort by time, oldest first, with the footer card always last. Two details are equal
 * when they have the same non-empty noticeID, or when both are footer cards.
 */
public class NoticeDetail implements Comparable<NoticeDetail> {

    /** 本地记录ID */
    public String id = "";
    public String noticeID = "";
    public String noticeId = "";
    public String messageId = "";
    /** 所属会话(对方会员ID) */
    public String chatId = "";
    public String noticeType = "";

    public String sender = "";
    public String senderId = "";
    public String fromUserId = "";
    public String memberId = "";
    public String personId = "";
    public String picker = "";
    public String nickName = "";
    public String fromNickname = "";
    public String iconImage = "";

    public NoticeBody body;
    public NoticeBody noticeBody;
    public NoticeBody noticeBodyObj;
    /** 会话底部卡片，只有卡片项才有 */
    public NoticeBodyFooter footer;

    public String status = "";
    public String sendStatus = "";
    public String sendState = "";

    public String time = "";
    public String noticeTime = "";
    public String chatTime = "";

    public String money = "";
    public String coinAmount = "";
    /** 信息费 */
    public String credit = "";
    /** 扣费 */
    public String debit = "";
    /** 语音播放状态，"0" 为未播放 */
    public String playState = "";
    /** 会话列表显示的最后一条内容 */
    public String lastContent = "";

    public NoticeDetail() {
    }

    /**
     * 由本方发出的Notice创建，对方为picker
     *
     * @param notice 消息
     * @param status 发送状态，如 "sending"
     */
    public NoticeDetail(Notice notice, String status) {
        noticeID = notice.noticeID;
        noticeId = notice.noticeID;
        messageId = notice.noticeID;
        chatId = notice.picker;
        noticeType = notice.noticeType;

        sender = notice.sender;
        senderId = notice.sender;
        fromUserId = notice.sender;
        memberId = notice.sender;
        personId = notice.sender;
        picker = notice.picker;
        nickName = notice.senderNickName;
        fromNickname = notice.senderNickName;
        iconImage = notice.senderIconImage;

        body = notice.noticeBodyObj;
        noticeBody = notice.noticeBodyObj;
        noticeBodyObj = notice.noticeBodyObj;

        this.status = status;
        sendStatus = status;
        sendState = status;

        time = notice.noticeTime;
        noticeTime = notice.noticeTime;
        chatTime = notice.noticeTime;

        credit = notice.credit;
        if (body != null) {
            lastContent = body.getNoticeMainRemark(MyApplication.getInstance());
        }
    }

    /**
     * 通知栏显示的内容
     */
    public String getContentText(Context context) {
        return body != null ? body.getNotifyContentText(context) : "";
    }

    /**
     * 消息体报文，其中带有跳转路由
     */
    public String getRouteInfo() {
        return body != null ? body.getXml() : "";
    }

    @Override
    public int compareTo(NoticeDetail other) {
        boolean thisFooter = footer != null;
        boolean otherFooter = other.footer != null;
        if (thisFooter != otherFooter) return thisFooter ? 1 : -1;
        String a = time == null ? "" : time;
        String b = other.time == null ? "" : other.time;
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NoticeDetail)) return false;
        NoticeDetail other = (NoticeDetail) obj;
        if (noticeID != null && noticeID.length() > 0) return noticeID.equals(other.noticeID);
        return footer != null && other.footer != null
                && (other.noticeID == null || other.noticeID.length() == 0);
    }

    @Override
    public int hashCode() {
        if (noticeID != null && noticeID.length() > 0) return noticeID.hashCode();
        return footer != null ? 1 : System.identityHashCode(this);
    }
}
