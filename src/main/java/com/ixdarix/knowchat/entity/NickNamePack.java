/*
 * Builds the nickname-change request for one member and reads the server's reply into five public
 * fields. getUrl and getXml use the constructor's values; parse returns a separate pack whose
 * request fields are empty.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * 昵称修改：请求报文与应答（ReturnFlag 为 resultCode，ReturnText 为 message；
 * HandType 为 type，Result 为 status，RmdContent 为 notice）
 */
public class NickNamePack {

    private String memberId;
    private String nickName;

    public String resultCode;
    public String message;
    public String type;
    public String status;
    public String notice;

    public NickNamePack(String memberId, String nickName) {
        this.memberId = memberId;
        this.nickName = nickName;
    }

    public String getUrl() {
        return ServiceUrls.get("NickNameModify");
    }

    public String getXml() {
        // Only the nickname passes through XmlEscapeUtils.escape; the member id is inserted as
        // given.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><NickNameModifyOnPack><MemberID>" + memberId
                + "</MemberID><Nickname>" + XmlEscapeUtils.escape(nickName) + "</Nickname></NickNameModifyOnPack>";
    }

    /** 无法解析时返回 null */
    public static NickNamePack parse(String xml) {
        // Reply fields have no initializer, so a tag absent from the reply leaves its field null
        // rather than empty.
        NickNamePack pack = new NickNamePack("", "");
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            int eventType = parser.getEventType();
            // Walks every event until the document ends; only start tags with the five known names
            // are read, wherever they sit in the tree.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        pack.resultCode = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        pack.message = parser.nextText();
                    } else if ("HandType".equals(name)) {
                        pack.type = parser.nextText();
                    } else if ("Result".equals(name)) {
                        pack.status = parser.nextText();
                    } else if ("RmdContent".equals(name)) {
                        pack.notice = parser.nextText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse failure, or a null argument failing at getBytes, discards the partly
            // filled pack.
            return null;
        }
        return pack;
    }
}
