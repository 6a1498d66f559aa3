/*
 * Carries a footer card with two public string fields, readable from JSON or, failing that, from
 * XML, and shown in lists only as the fixed label "[卡片]". It is Serializable, and it is written
 * out through the network packer held by AppContainer.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.util.Xml;

import com.ixdarix.knowchat.AppContainer;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 底部卡片
 */
public class NoticeBodyFooter extends NoticeBody implements Serializable {

    /**
     * 卡片数据
     */
    public String footerData;
    /**
     * 头像
     */
    public String personIconImage;

    /**
     * Public no-argument constructor that sets the card type tag; the two fields start as null,
     * unlike the empty-string defaults of the other notice bodies.
     */
    public NoticeBodyFooter() {
        noticeType = "FootCardType";
    }

    public NoticeBodyFooter(String footerData, String personIconImage) {
        // Chains to the no-argument constructor first, so the type tag is set before the fields
        // are filled.
        this();
        this.footerData = footerData;
        this.personIconImage = personIconImage;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodyFooter parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            NoticeBodyFooter obj = new NoticeBodyFooter();
            // optString turns a missing key into an empty string, so a footer built from JSON
            // never holds null here, while one built from XML keeps null for absent elements.
            obj.footerData = json.optString("footerData");
            obj.personIconImage = json.optString("personIconImage");
            return obj;
        } catch (Exception e) {
            return parseXml(content);
        }
    }

    private static NoticeBodyFooter parseXml(String content) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            NoticeBodyFooter obj = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        obj = new NoticeBodyFooter();
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Unlike the other notice bodies, these element names are lower camel
                        // case, the same as the JSON keys.
                        if ("footerData".equals(name)) {
                            obj.footerData = parser.nextText();
                        } else if ("personIconImage".equals(name)) {
                            obj.personIconImage = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                eventType = parser.next();
            }
            return obj;
        } catch (Exception e) {
            // Any exception gives null.
            return null;
        }
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[卡片]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return "[卡片]";
    }
}
