/*
 * Carries the JSON reply to sending a greeting notice: a list of HelloBean entries alongside the
 * same notice, balance, flag and reminder fields as the NIM send reply. parse maps the payload
 * through the application's JSON converter and returns null on any exception. Unlike the other
 * notice replies here, it neither logs the payload nor implements NetworkPackable. Six public
 * response-code constants repeat the values of their namesakes in NIMNoticeSendToPack.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.bean.HelloBean;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.List;

/**
 * 发送打招呼通知的返回对象
 */
public class NoticeSendSayHelloToPack extends BasicToPack {
    /**
     * json解析器
     */
    public static NoticeSendSayHelloToPack parse(String payload){
        try {
            // Nothing is logged before conversion, so a malformed payload or a converter failure
            // shows up only as a null return.
            return AppCore.getInstance().getJsonConverter().fromJson(payload,NoticeSendSayHelloToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 被对方拉黑的报文解析标识
     */
    public static final String FAILURE_HisBlack="#FAILURE#$HisBlack$";
    /**
     * 余额少于1分钟报文解析标识
     */
    public static final String FAILURE_Balance_NotEnough="#FAILURE#$Balance_NotEnough$";
    /**
     * 余额够1分钟报文解析标识
     */
    public static final String SUCCESS_Balance_Enough="#SUCCESS#$Balance_Enough$";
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
     * 是否推送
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
    private String debit ;
    /**
     * 对方账户金额
     */
    private String credit;
    /**
     * 发送标记
     */
    private String sendFlag ;
    /**
     * 通知内容
     */
    private String noticeBody;
    /**
     * 打招呼对象列表
     */
    private List<HelloBean> helloS;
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
     * 免费的消息数
     */
    private String FreeNoticeCount = "";
    /**
     * 计费类型
     */
    private String chargeType = "";


    /**
     * 是否推送
     */
    public String getIsPush() {
        // isPush, debit, credit, sendFlag, noticeBody and helloS have no initializer and can be
        // null; the other string fields start empty.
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
     * 打招呼对象列表
     */
    public List<HelloBean> getHelloS() {
        // Returns the list object held by this instance, so changes made through it are seen by
        // later calls; it is null when no list was set.
        return helloS;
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

    /**
     * 免费的消息数
     */
    public String getFreeNoticeCount() {
        // Backed by the field FreeNoticeCount, whose capitalised name differs from its getter's
        // and from the matching field in NIMNoticeSendToPack.
        return FreeNoticeCount;
    }

    /**
     * 计费类型
     */
    public String getChargeType() {
        return chargeType;
    }

}
