/*
 * Holds the JSON response of a single notice lookup and converts it into a Notice entity. parse
 * logs the raw payload and maps it onto this class through the application's JSON converter,
 * returning null if either step throws; convertNotice then copies the notice fields into a new
 * Notice.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.LogUtil;

/**
 * Description:定位请求的返回对象
 */
public class DWNoticeObtainToPack extends BasicToPack implements NetworkPackable {

    /**
     * json解析器
     */
    public static DWNoticeObtainToPack parse(String payload){
        try {
            LogUtil.print("DWNoticeObtain Response:"+payload);
            // Any exception from logging, obtaining the converter or converting is swallowed, so
            // callers must treat null as a failed or unreadable response.
            return AppCore.getInstance().getJsonConverter().fromJson(payload,DWNoticeObtainToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否存在记录
     */
    private String isExist = "";
    /**
     * 通知ID
     */
    private String noticeID = "";
    /**
     * 发送者
     */
    private String sender = "";
    /**
     * 接收者
     */
    private String picker = "";
    /**
     * 通知时间
     */
    private String noticeTime = "";
    /**
     * 通知标记
     */
    private String noticeFlag = "";
    /**
     * 通知类型
     */
    private String noticeType = "";
    /**
     * 通知内容
     */
    private String noticeBody = "";


    /**
     * 将返回对象转换成Notice对象
     */
    public Notice convertNotice() {
        // Seven fields are copied one to one; isExist is not carried over, so a caller that needs
        // it has to read getIsExist itself.
        Notice notice = new Notice();
        notice.noticeID = this.getNoticeID();
        notice.sender = this.getSender();
        notice.picker = this.getPicker();
        notice.noticeTime = this.getNoticeTime();
        notice.noticeFlag = this.getNoticeFlag();
        notice.noticeType = this.getNoticeType();
        notice.noticeBody = this.getNoticeBody();

        return notice;
    }

    /**
     * 是否存在记录
     */
    public String getIsExist() {
        // Every field is initialised to an empty string, so an instance built through its
        // constructor returns "" here rather than null until a value is set.
        return isExist;
    }

    /**
     * 通知ID
     */
    public String getNoticeID() {
        return noticeID;
    }

    /**
     * 发送者
     */
    public String getSender() {
        return sender;
    }

    /**
     * 接收者
     */
    public String getPicker() {
        return picker;
    }

    /**
     * 通知时间
     */
    public String getNoticeTime() {
        return noticeTime;
    }

    /**
     * 通知标记
     */
    public String getNoticeFlag() {
        return noticeFlag;
    }

    /**
     * 通知类型
     */
    public String getNoticeType() {
        return noticeType;
    }

    /**
     * 通知内容
     */
    public String getNoticeBody() {
        return noticeBody;
    }
}
