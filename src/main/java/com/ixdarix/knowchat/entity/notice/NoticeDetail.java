package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;

/**
 * 消息详情：会话页中的一条消息
 * <p>
 * Each value has one field: noticeID, sender (the sender's member id), nickName, body (the
 * parsed body), status ("sending", "success", "failure", "received", "illegal" or "suspected",
 * see Notice.SendStatus), time ("yyyy-MM-dd HH:mm:ss...") and money (the amount beside the bubble).
 * Details sort by time, oldest first, with the footer card always last. Two details are equal
 * when they have the same non-empty noticeID, or when both are footer cards.
 */
public class NoticeDetail implements Comparable<NoticeDetail>, MultiItemEntity {

    /** 本地记录ID */
    public String id = "";
    public String noticeID = "";
    /** 所属会话(对方会员ID) */
    public String chatId = "";
    public String noticeType = "";

    public String sender = "";
    public String picker = "";
    public String nickName = "";
    public String iconImage = "";

    public NoticeBody body;
    /** 会话底部卡片，只有卡片项才有 */
    public NoticeBodyFooter footer;

    public String status = "";

    public String time = "";

    /** 气泡旁显示的金额 */
    public String money = "";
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
        chatId = notice.picker;
        noticeType = notice.noticeType;

        sender = notice.sender;
        picker = notice.picker;
        nickName = notice.senderNickName;
        iconImage = notice.senderIconImage;

        body = notice.noticeBodyObj;

        this.status = status;

        time = notice.noticeTime;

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

    /** 通话中消息列表的行类型（即行布局）：礼物或文字 */
    @Override
    public int getItemType() {
        return body instanceof NoticeBodyGiftNotice ? R.layout.holder_notice_in_video_call_gift : R.layout.holder_notice_in_video_call_text;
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
