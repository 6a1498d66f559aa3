/*
 * Builds a tag-save request from a member ID and a list of tag codes; getXml serializes the whole
 * object with the shared converter, and getSavePersonalityTagUrl builds the endpoint with a fresh
 * random Unid on each call.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * function:个人标签设置接口
 * <p>
 */

public class SavePersonalityTagOnPack extends BasicOnPack {

    /**
     * 会员ID
     */
    private String memberID = "";

    /**
     * 标签编号
     * 若不传与传空值,即代表对当前用户的全部标签,都设置为无效
     */
    private List<String> tagCodes = new ArrayList<>();

    /**
     * 设置会员ID
     *
     * @param memberID
     */
    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    /**
     * 设置标签编号
     * 若不传与传空值,即代表对当前用户的全部标签,都设置为无效
     *
     * @param tagCodes
     */
    public void setTagCodes(List<String> tagCodes) {
        // Keeps the caller's list itself, not a copy, so edits to that list before getXml change
        // what is serialized; passing null replaces the empty default list.
        this.tagCodes = tagCodes;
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
     * 个人标签设置接口
     *
     * @return
     */
    public String getSavePersonalityTagUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall" + "?Unid=" + unid + "&Port=SavePersonalityTag";
    }

    @Override
    public String getRequestCode() {
        return "17_129";
    }
}
