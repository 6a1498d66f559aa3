/*
 * Holds the JSON reply to sending a gift. parse logs the payload and maps it onto this class
 * through the application's JSON converter, returning null on any exception. The reply's values,
 * such as remaining money, client message ID and its time, gift credit, tips text and pop-up
 * settings, are kept as raw strings with no defaults and exposed read-only.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.LogUtil;

/**
 * 发送礼物信息的返回实体对象
 */
public class TransmittingGiftNewToPack extends BasicToPack implements NetworkPackable{

    /**
     * Json解析器
     */
    public static TransmittingGiftNewToPack parse(String payload){
        try {
            LogUtil.print("TransmittingGiftNew Response:"+payload);
            // Null is the only failure signal; the exception itself is dropped without being
            // logged.
            return AppCore.getInstance().getJsonConverter().fromJson(payload,TransmittingGiftNewToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 余额不足的报文解析变量
     */
    public static final String FAILURE_LackOfMoney= "#FAILURE#$LackOfMoney$";
    /**
     * 余额
     */
    private String residualMoney;
    /**
     * 客户端消息ID
     */
    private String clientMessageID;
    /**
     * 客户端消息ID时间戳
     */
    private String clientMessageIDTime;
    /**
     * 是否显示弹窗
     */
    private String isShowPop;
    /**
     * 礼物金额
     */
    private String giftCredit;
    /**
     * 提示语
     */
    private String tipsText;
    /**
     * 发送标记
     */
    private String sendFlag;
    /**
     * 是否推送
     */
    private String isPush;
    /**
     * 计费类型
     */
    private String chargeType;
    /**
     * 弹出类型
     */
    private String popType;
    /**
     * 亲密度状态
     */
    private String intimacyState;

    /**
     * 余额
     */
    public String getResidualMoney() {
        // No field here has an initializer, so any value that is never set reads as null in this
        // getter and in the others.
        return residualMoney;
    }

    /**
     * 客户端消息ID
     */
    public String getClientMessageID() {
        return clientMessageID;
    }

    /**
     * 客户端消息ID时间戳
     */
    public String getClientMessageIDTime() {
        return clientMessageIDTime;
    }

    /**
     * 是否显示弹窗
     */
    public String getIsShowPop() {
        return isShowPop;
    }

    /**
     * 礼物金额
     */
    public String getGiftCredit() {
        return giftCredit;
    }

    /**
     * 提示语
     */
    public String getTipsText() {
        return tipsText;
    }

    /**
     * 发送标记
     */
    public String getSendFlag() {
        return sendFlag;
    }

    /**
     * 是否推送
     */
    public String getIsPush() {
        return isPush;
    }

    /**
     * 计费类型
     */
    public String getChargeType() {
        return chargeType;
    }

    /**
     * 弹出类型
     */
    public String getPopType() {
        return popType;
    }

    /**
     * 亲密度状态
     */
    public String getIntimacyState() {
        return intimacyState;
    }

    /**
     * 余额不足的报文解析变量
     */
    public static String getFAILURE_LackOfMoney() {
        // A static accessor that returns the same string as reading FAILURE_LackOfMoney directly.
        return FAILURE_LackOfMoney;
    }
}
