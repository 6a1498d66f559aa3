/*
 * Builds a request from a member ID and a props type; with only the implicit no-argument
 * constructor, both must be set through setters or they go out as empty strings. getXml serializes
 * the object with the shared converter, and the URL method adds a fresh Unid.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.UUID;

/**
 * function:道具详情查询接口
 * <p>
 */
public class MemberPackageDetailBrowseOnPack extends BasicOnPack {
    /**
     * 会员编号
     */
    private String memberID = "";
    /**
     * 道具类型  A100-卡片  A300-形象框
     */
    private String propsType = "";

    /**
     * 设置
     * @param memberID
     */
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    /**
     * 设置
     * @param propsType
     */
    public void setPropsType(String propsType) {
        this.propsType = propsType;
    }

    @Override
    public String getRequestCode() {
        return "17_130";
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
     * 道具详情查询接口
     *
     * @return
     */
    public String getMemberPackageDetailBrowseUrl() {
        // Hyphens are stripped and letters upper-cased, giving 32 hex characters that differ on
        // every call.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=MemberPackageDetailBrowse";
    }
}
