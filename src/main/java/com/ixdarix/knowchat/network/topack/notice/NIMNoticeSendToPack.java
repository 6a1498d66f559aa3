/*
 * Carries the JSON reply to sending an NIM notice. parse logs the payload and maps it onto this
 * class through the application's JSON converter, returning null on any exception. The resulting
 * values are exposed read-only through getters, except freeNoticeCount, which also has a setter.
 * The public string constants are response codes, each a FAILURE or SUCCESS marker followed by a
 * dollar-delimited reason, and nothing in this class reads them.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.LogUtil;

/**
 * NIM信息发送的打包类
 */
public class NIMNoticeSendToPack extends BasicToPack implements NetworkPackable {

    /**
     * 被对方拉黑的报文解析标识
     */
    public static final String FAILURE_HisBlack = "#FAILURE#$HisBlack$";
    /**
     * 余额少于1分钟报文解析标识
     */
    public static final String FAILURE_Balance_NotEnough = "#FAILURE#$Balance_NotEnough$";
    /**
     * 余额够1分钟报文解析标识
     */
    public static final String SUCCESS_Balance_Enough = "#SUCCESS#$Balance_Enough$";
    /**
     * 包含违规内容的报文解析标识
     */
    public static final String FAILURE_ContainsIllegalField = "#FAILURE#$ContainsIllegalField$";
    /**
     * 包含违规内容但发送成功的报文解析标识
     */
    public static final String SUCCESS_ContainsIllegalField = "#SUCCESS#$ContainsIllegalField$";
    /**
     * 因收费变化，降档提示的报文解析标识
     */
    public static final String SUCCESS_Price_Change = "#SUCCESS#$Price_Change$";
    /**
     * 身份信息不符要求报文解析常量
     */
    public static final String FAILURE_Auth_Forbid = "#FAILURE#$Auth_Forbid$";
    /**
     * 图片违规的报文解析标识
     */
    public static final String FAILURE_Image_Illegal = "#FAILURE#$Image_Illegal$";

    /**
     * json解析器
     */
    public static NIMNoticeSendToPack parse(String payload) {
        try {
            LogUtil.print("NIMNoticeSend Response:"+payload);
            // Malformed JSON or any other failure comes back as null instead of an exception, so
            // callers must check the result.
            return AppCore.getInstance().getJsonConverter().fromJson(payload,NIMNoticeSendToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否推送信息
     */
    private String isPush;
    /**
     * 通知 ID
     */
    private String noticeID = "";
    /**
     * 通知时间
     */
    private String noticeTime = "";
    /**
     * 客户账户金额
     */
    private String debit;
    /**
     * 对方账户金额
     */
    private String credit;
    /**
     * 发送标记
     */
    private String sendFlag;
    /**
     * 通知内容
     */
    private String noticeBody;
    /**
     * 类型
     */
    private String handType = "";
    /**
     * 通话监听时间
     */
    private String onsetTime = "";
    /**
     * 提醒内容
     */
    private String rmdContent = "";
    /**
     * 被提醒方的提醒内容
     */
    private String beRmdContent = "";
    /**
     * 新信息处理结果
     */
    private String result = "";
    /**
     * Starts empty and is the only field that can be changed after parsing, through
     * setFreeNoticeCount.
     */
    private String freeNoticeCount = "";
    /**
     * Starts empty; unlike freeNoticeCount it has no setter.
     */
    private String chargeType = "";

    /**
     * 是否推送信息
     */
    public String getIsPush() {
        // isPush, debit, credit, sendFlag and noticeBody have no initializer, so their getters can
        // return null where the other getters return an empty string.
        return isPush;
    }

    /**
     * 通知 ID
     */
    public String getNoticeID() {
        return noticeID;
    }

    /**
     * 通知时间
     */
    public String getNoticeTime() {
        return noticeTime;
    }

    /**
     * 客户账户金额
     */
    public String getDebit() {
        return debit;
    }

    /**
     * 对方账户金额
     */
    public String getCredit() {
        return credit;
    }

    /**
     * 发送标记
     */
    public String getSendFlag() {
        return sendFlag;
    }

    /**
     * 通知内容
     */
    public String getNoticeBody() {
        return noticeBody;
    }

    /**
     * 类型
     */
    public String getHandType() {
        return handType;
    }

    /**
     * 通话监听时间
     */
    public String getOnsetTime() {
        return onsetTime;
    }

    /**
     * 提醒内容
     */
    public String getRmdContent() {
        return rmdContent;
    }

    /**
     * 被提醒方的提醒内容
     */
    public String getBeRmdContent() {
        return beRmdContent;
    }

    /**
     * 新信息处理结果
     */
    public String getResult() {
        return result;
    }

    public String getFreeNoticeCount() {
        return freeNoticeCount;
    }

    public String getChargeType() {
        return chargeType;
    }

    /**
     * Overwrites the value taken from the reply; getFreeNoticeCount returns the new value
     * afterwards.
     */
    public void setFreeNoticeCount(String freeNoticeCount) {
        this.freeNoticeCount = freeNoticeCount;
    }
}
