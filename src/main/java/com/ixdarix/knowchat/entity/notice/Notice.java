/*
 * Models one message-centre notice, with its body kept in two forms: the parsed NoticeBody object
 * and its serialized string. A notice is built either from a received NoticeDetail, which stores
 * both forms, or from a sender, a picker and a body object for a new outgoing notice. toString
 * emits JSON of the @Expose fields, and writeToParcel flattens the notice for Android parcels.
 * Both serialize the body only as the string, so the string is refreshed from the object where
 * needed. Static helpers build per-receiver storage folders under the app's private files
 * directory.
 */
package com.ixdarix.knowchat.entity.notice;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.UUID;

/**
 * 消息中心 - 通知对象属性
 *
 */
public class Notice implements Parcelable, NetworkPackable {

    /**
     * 序列化器 - 用于Parcelable
     */
    public static final Parcelable.Creator<Notice> CREATOR = new NoticeCreator();

    /**
     * Values for noticeFlag; a new notice starts as READ.
     */
    public static final String READ = "1";
    public static final String UNREAD = "0";

    public static final long MEMBERID_START = 10000L;

    public static final String PERSON_ID = "memberID";
    public static final String PERSON_NICKNAME = "nickName";
    public static final String PERSON_ICONIMAGE = "iconImage";
    public static final String PERSON_ACCESS = "PersonAccess";
    public static final String PERSON_SEND_MSG_ACCESS = "PersonSendMsgAccess";
    public static final String PERSON_FROM_NOTICE_LIST = "PersonFromNoticeList";

    /**
     * 通知类型常量
     */
    public static class NoticeCode {
        public static final String NOTICE_CODE_1000 = "0000001000";
        public static final String NOTICE_CODE_1001 = "0000001001";
        public static final String NOTICE_CODE_1002 = "0000001002";
        public static final String NOTICE_CODE_1003 = "0000001003";
        public static final String NOTICE_CODE_1004 = "0000001004";
        public static final String NOTICE_CODE_1005 = "0000001005";
    }

    /**
     * 消息类型定义
     */
    public static class SourceType {
        /**
         * 全部
         */
        public static final String ALL = "All";
        /**
         * 动态
         */
        public static final String DYNAMIC = "Dynamic";
        /**
         * 留言
         */
        public static final String MESSAGE = "Message";
        /**
         * 主页
         */
        public static final String PERSONAGE_HOME = "PersonageHome";
        /**
         * 提供视频
         */
        public static final String PROVIDE_CHAT_VIDEO = "ProvideChatVideo";
        /**
         * 提供语音
         */
        public static final String PROVIDE_CHAT_AUDIO = "ProvideChatAudio";
        public static final String CA_CHAT_VIDEO = "CAChatVideo";
        public static final String CA_CHAT_AUDIO = "CAChatAudio";
        /**
         * 私密视频
         */
        public static final String PRIVATE_CHAT_VIDEO = "PrivateChatVideo";
        public static final String OFFER_CHAT = "OfferChat";
    }

    /**
     * 消息发送的状态
     */
    public static class SendStatus {
        /**
         * 短信发送中
         */
        public static final String SENDING = "sending";
        /**
         * 短信发送成功
         */
        public static final String SUCCESS = "success";
        /**
         * 短信发送失败
         */
        public static final String FAILURE = "failure";
        /**
         * 消息已接收
         */
        public static final String RECEIVED = "received";
        /**
         * 消息被拦截
         */
        public static final String ILLEGAL = "illegal";
        /**
         * 检测中
         */
        public static final String SUSPECTED = "suspected";
    }

    /**
     * 消息本地化存储在硬盘中的目录
     */
    public static class StorageType {
        /**
         * 数据库目录
         */
        public static final String DATABASE = "database";
        /**
         * 图片目录
         */
        public static final String IMAGE = "image";
        /**
         * 音频保存目录
         */
        public static final String AUDIO = "audio";
    }

    /**
     * 消息ID
     */
    @Expose
    public String noticeID = "";
    /**
     * 发送者会员ID
     */
    @Expose
    public String sender = "";
    /**
     * 发送者会员昵称
     */
    @Expose
    public String senderNickName = "";
    /**
     * 发送者会员头像
     */
    @Expose
    public String senderIconImage = "";
    /**
     * 接收人
     */
    @Expose
    public String picker = "";
    /**
     * 发送时间
     */
    @Expose
    public String noticeTime = "";
    /**
     * 是否已读取 (1: 已读取, 0: 未读取)
     */
    @Expose
    public String noticeFlag = READ;

    /**
     * 通知类型
     */
    @Expose
    public String noticeType = "";

    /**
     * 是否有效
     */
    @Expose
    public String isValid = "Yes";

    /**
     * 该通知内容主体(Xml内容)
     */
    @Expose
    public String noticeBody = "";

    /**
     * 通知内容主体对象
     */
    @Expose(serialize = false)
    public NoticeBody noticeBodyObj;

    /**
     * 信息费
     */
    @Expose
    public String credit = "";

    /**
     * 是否为推送消息
     */
    @Expose
    public String isPush = "";

    /**
     * 初始化
     */
    public Notice() {
    }

    /**
     * 创建用于存储消息内容主体的对象
     *
     * @param noticeDetail 创建消息对象
     */
    public Notice(NoticeDetail noticeDetail) {
        // noticeDetail.body must also be non-null, because its getXml call below would throw
        // otherwise.
        if (noticeDetail == null) throw new NullPointerException("noticeDetail cannot be null");

        this.noticeID = noticeDetail.noticeID;
        this.sender = noticeDetail.sender;
        this.picker = noticeDetail.picker;
        this.noticeTime = noticeDetail.time;
        this.noticeType = noticeDetail.noticeType;
        this.noticeBodyObj = noticeDetail.body;

        // Stores the serialized body at once, so both body forms agree from the start.
        this.noticeBody = noticeBodyObj.getXml();
    }

    /**
     * 创建用于存储消息内容主体的对象
     *
     * @param sender         消息发送者
     * @param picker         消息接收者
     * @param noticeBodyObj  消息的内容主体对象
     */
    public Notice(String sender, String picker, NoticeBody noticeBodyObj) {
        // Empty senders and pickers are rejected with a NullPointerException as well as null ones.
        if (StringUtils.isEmpty(sender)) throw new NullPointerException("sender cannot be blank");
        if (StringUtils.isEmpty(picker))
            throw new NullPointerException("picker cannot be blank");
        if (noticeBodyObj == null)
            throw new NullPointerException("noticeBodyObj cannot be null");

        // A new outgoing notice gets a random 32-character upper-case hex id.
        this.noticeID = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        this.sender = sender;
        this.picker = picker;
        this.noticeTime = TimeUtils.dateTimeFormat.format(new Date());
        this.noticeType = noticeBodyObj.noticeType;

        // Must run after noticeID is set: a gift sent from a message takes this notice's own id as
        // its giftSourceID.
        if (noticeBodyObj instanceof NoticeBodyGiftNotice) {
            NoticeBodyGiftNotice giftNoticeBody = (NoticeBodyGiftNotice) noticeBodyObj;
            if (Notice.SourceType.MESSAGE.equals(giftNoticeBody.giftSourceType)) {
                giftNoticeBody.giftSourceID = noticeID;
            }
        }

        // noticeBody stays "" here; the string form is produced later by getNoticeBodyXml or
        // writeToParcel.
        this.noticeBodyObj = noticeBodyObj;
    }

    @Override
    public String toString() {
        // noticeBodyObj is marked serialize=false, so this JSON carries the body only through
        // noticeBody, which may still be "" for a notice built from a sender and picker.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * Prefers the live object, so changes made to it after construction are reflected, and falls
     * back to the stored string when no object is attached.
     */
    public String getNoticeBodyXml() {
        if (noticeBodyObj != null) {
            return noticeBodyObj.getXml();
        } else {
            return noticeBody;
        }
    }

    /**
     * An empty receiver id falls back to the folder 0000000000; for id 12345 the result is
     * <filesDir>/12345/.
     */
    private static String getNoticeRootDir(Context context, String receiverMemberId) {
        if (StringUtils.isEmpty(receiverMemberId)) {
            receiverMemberId = "0000000000";
        }
        return context.getFilesDir().getAbsolutePath()
                + File.separator + receiverMemberId + File.separator;
    }

    /**
     * 获取用于存储在硬盘中的信息保存目录
     *
     * @param context          App上下文
     * @param receiverMemberId 接收人会员ID
     * @param resourseType     存储的文件类型, 见 {@link StorageType}
     * @return 文件保存目录
     */
    public static String getNoticeResourseDir(Context context, String receiverMemberId, String resourseType) {
        // For example, receiver 12345 with StorageType.AUDIO gives <filesDir>/12345/audio/; unlike
        // the sub-folder helper, this one creates no folder.
        return getNoticeRootDir(context, receiverMemberId) + resourseType + File.separator;
    }

    /**
     * Adds a per-counterpart folder and creates it with any missing parents, so callers can write
     * files straight away; receiver 12345, type audio and sender 678 give
     * <filesDir>/12345/audio/678/.
     */
    private static String getNoticeResourseSubDir(Context context, String receiverMemberId, String resourseType, String targetMemberId) {
        if (StringUtils.isEmpty(targetMemberId)) {
            targetMemberId = "0000000000";
        }
        String filePath = getNoticeResourseDir(context, receiverMemberId, resourseType) + targetMemberId + File.separator;
        File file = new File(filePath);
        if (!file.exists()) file.mkdirs();
        return filePath;
    }

    /**
     * 获取消息中语音内容本地保存目录
     *
     * @param context    App上下文
     * @param receiverMemberId 接收人会员ID
     * @param senderMemberId   发送人会员ID
     * @return 文件保存目录
     */
    public static String getNoticeAudioDir(Context context, String receiverMemberId, String senderMemberId) {
        return getNoticeResourseSubDir(context, receiverMemberId, StorageType.AUDIO, senderMemberId);
    }

    /**
     * 获取消息中图片内容本地保存目录
     *
     * @param context    App上下文
     * @param receiverMemberId 接收人会员ID
     * @param senderMemberId   发送人会员ID
     * @return 文件保存目录
     */
    public static String getNoticeImageDir(Context context, String receiverMemberId, String senderMemberId) {
        return getNoticeResourseSubDir(context, receiverMemberId, StorageType.IMAGE, senderMemberId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reading side must take the strings in exactly this order: id, sender, nickname, icon,
     * picker, time, flag, type, body, isValid, credit and isPush. The body object itself is not
     * written, only its serialized string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeID);
        dest.writeString(sender);
        dest.writeString(senderNickName);
        dest.writeString(senderIconImage);
        dest.writeString(picker);
        dest.writeString(noticeTime);
        dest.writeString(noticeFlag);
        dest.writeString(noticeType);
        // Side effect: noticeBody is refreshed from the object, so the parcel carries the current
        // body.
        if (noticeBodyObj != null) {
            this.noticeBody = noticeBodyObj.getXml();
        }
        dest.writeString(noticeBody);
        dest.writeString(isValid);
        dest.writeString(credit);
        dest.writeString(isPush);
    }

}
