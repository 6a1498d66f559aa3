/*
 * Builds one request from two member IDs and a flag; getXml serializes the object through the
 * app's shared converter, getRequestCode returns a fixed code, and getBrowseFreeNoticeUrl joins
 * ServerConfig's host and service path with a fresh random Unid.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 *
 * function:获取提示和弹窗内容接口
 */

public class BrowseFreeNoticeOnPack extends BasicOnPack {

    /**
     * 我的会员ID
     */
    private String myMemberID = "";

    /**
     * 被请求方的会员ID
     */
    private String pickerMemberID = "";

    /**
     * 是否只查询亲密度，0查全部，1只查亲密度
     */
    private boolean onlyQueryIntimacy;

    /**
     * 构造器
     * @param myMemberID 我的会员ID
     * @param pickerMemberID 被请求方的会员ID
     * @param onlyQueryIntimacy 是否只查询亲密度，0查全部，1只查亲密度
     */
    public BrowseFreeNoticeOnPack(String myMemberID, String pickerMemberID, boolean onlyQueryIntimacy) {
        this.myMemberID = myMemberID;
        this.pickerMemberID = pickerMemberID;
        this.onlyQueryIntimacy = onlyQueryIntimacy;
    }

    /**
     * 设置我的会员ID
     */
    public void setMyMemberID(String myMemberID) {
        this.myMemberID = myMemberID;
    }

    /**
     * 设置被请求方的会员ID
     */
    public void setPickerMemberID(String pickerMemberID) {
        this.pickerMemberID = pickerMemberID;
    }

    /**
     * 设置是否只查询亲密度，0查全部，1只查亲密度
     */
    public void setOnlyQueryIntimacy(boolean onlyQueryIntimacy) {
        this.onlyQueryIntimacy = onlyQueryIntimacy;
    }

    @Override
    public String getRequestCode() {
        return "28_127";
    }

    @Override
    public String getXml() {
        // The converter receives the whole object, so the XML reflects the fields at this moment;
        // setters called afterwards do not change XML already produced.
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getBrowseFreeNoticeUrl() {
        // A UUID's 36 characters minus its four hyphens leave 32 hex digits, upper-cased, so each
        // call yields a new Unid and a new URL; build it once per request.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=BrowseFreeNotice";
    }
}
