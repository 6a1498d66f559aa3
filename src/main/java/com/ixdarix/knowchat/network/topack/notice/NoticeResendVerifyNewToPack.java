/*
 * Holds the JSON answer to checking whether a notice failed to send and needs resending, built by
 * parse through the application's JSON converter after the payload is logged.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.LogUtil;

/**
 * 查询消息是否发送失败的实体对象
 */
public class NoticeResendVerifyNewToPack extends BasicToPack implements NetworkPackable{
    /**
     * json解析器
     */
    public static NoticeResendVerifyNewToPack parse(String payload){
        try {
            LogUtil.print("NoticeResendVerify Response:"+payload);
            // Any exception yields null; none of the four fields has an initializer, so a value
            // that is never set reads as null.
            return AppCore.getInstance().getJsonConverter().fromJson(payload,NoticeResendVerifyNewToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否需要重发
     */
    private String needResend;
    /**
     * 时间戳
     */
    private String noticeTime;
    /**
     * 余额
     */
    private String credit;
    /**
     * 是否推送
     */
    private String isPush;

    /**
     * 是否需要重发
     */
    public String getNeedResend() {
        return needResend;
    }

    /**
     * 时间戳
     */
    public String getNoticeTime() {
        // Kept as the raw string from the response, with no parsing.
        return noticeTime;
    }

    /**
     * 余额
     */
    public String getCredit() {
        return credit;
    }

    /**
     * 是否推送
     */
    public String getIsPush() {
        return isPush;
    }
}
