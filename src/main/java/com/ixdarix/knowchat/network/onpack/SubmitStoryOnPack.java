/*
 * Holds a member ID and a list of stories and turns them into the XML body of request 17_121, with
 * one PrivateStory element per list entry. Callers fill the fields through the setters before
 * calling getXml. getSubmitStoryUrl is separate from getXml: it builds a URL that carries a fresh
 * random Unid, so each call returns a different URL.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

import java.util.List;
import java.util.UUID;

public class SubmitStoryOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "17_121";
    private String memberID;
    private List<EmotionStoryBean> privateStorys;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public List<EmotionStoryBean> getPrivateStorys() {
        return privateStorys;
    }

    public void setPrivateStorys(List<EmotionStoryBean> privateStorys) {
        this.privateStorys = privateStorys;
    }

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<SubmitStoryOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<PrivateStorys>");
        // A null list still produces an empty PrivateStorys element rather than leaving the
        // element out.
        if (privateStorys != null) {
            for (int i = 0; i < privateStorys.size(); i++) {
                EmotionStoryBean bean = privateStorys.get(i);
                buffer.append("<PrivateStory>");
                buffer.append("<StoryCode>" + bean.getStoryCode() + "</StoryCode>");
                // Only the story name passes through XmlEscapeUtils; the story code and memberID
                // are inserted as they are.
                buffer.append("<StoryName>" + XmlEscapeUtils.escape(bean.getStoryName()) + "</StoryName>");
                buffer.append("</PrivateStory>");
            }
        }
        buffer.append("</PrivateStorys>");
        buffer.append("</SubmitStoryOnPack>");
        return buffer.toString();
    }

    /**
     * 获取提交故事的请求URL
     */
    public String getSubmitStoryUrl() {
        // A random UUID with its dashes removed and its letters upper-cased, which gives 32 hex
        // characters.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.BASE_URL + ServerConfig.API_PATH + "PortCall?Unid=" + unid + "&Port=SubmitStory";
    }
}
