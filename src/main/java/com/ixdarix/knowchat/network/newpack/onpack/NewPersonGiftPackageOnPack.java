/*
 * Builds a request from a member ID, an invoke type and a receive day, all strings given to the
 * constructor and changeable through setters; getXml serializes the whole object with the shared
 * converter, and getNewPersonGiftPackageUrl adds a fresh random Unid on each call.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 * function:新人大礼包接口
 * <p>
 */

public class NewPersonGiftPackageOnPack extends BasicOnPack {

    /**
     * 会员ID
     */
    private String memberID = "";
    /**
     * 调用类型 1:查数据，2:领天数
     */
    private String invokeType = "";
    /**
     * 领取的第几天 1/2/3
     */
    private String receiveDay = "";

    /**
     * 构造器
     *
     * @param memberID
     * @param invokeType
     * @param receiveDay
     */
    public NewPersonGiftPackageOnPack(String memberID, String invokeType, String receiveDay) {
        this.memberID = memberID;
        // invokeType and receiveDay are passed as the string codes listed on their fields, e.g.
        // "2" and "1", not as numbers.
        this.invokeType = invokeType;
        this.receiveDay = receiveDay;
    }

    /**
     * 设置会员ID
     *
     * @param memberID
     */
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    /**
     * 设置调用类型
     *
     * @param invokeType
     */
    public void setInvokeType(String invokeType) {
        this.invokeType = invokeType;
    }

    /**
     * 设置领取的第几天 1/2/3
     *
     * @param receiveDay
     */
    public void setReceiveDay(String receiveDay) {
        // Nothing here clears or checks receiveDay against invokeType, so a value set earlier is
        // still serialized; set it to match the call being made.
        this.receiveDay = receiveDay;
    }

    @Override
    public String getRequestCode() {
        return "11_150";
    }

    /**
     * 得到xml
     *
     * @return
     */
    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    /**
     * 新人大礼包接口
     *
     * @return
     */
    public String getNewPersonGiftPackageUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=NewPersonGiftPackage";
    }
}
