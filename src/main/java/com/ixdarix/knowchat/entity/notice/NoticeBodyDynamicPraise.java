/*
 * Holds a notice that someone praised a dynamic, read from JSON or, when JSON parsing throws, from
 * XML, and packed back into a string by the network packer from AppContainer. Both image fields
 * are resolved through ImageUrlUtils on the way in. The two display methods build the same
 * sentence from the praiser's nickname.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.util.Xml;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.utils.ImageUrlUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 类描述：动态点赞通知报文
 */
public class NoticeBodyDynamicPraise extends NoticeBody {
    /**
     * 动态ID
     */
    public String dynamicID = "";
    /**
     * 点赞人会员ID
     */
    public String praiser = "";
    /**
     * 动态发布人会员ID
     */
    public String memberID = "";
    /**
     * 点赞人昵称
     */
    public String praiserNickName = "";
    /**
     * 点赞人头像缩略图
     */
    public String praiserIconImage = "";
    /**
     * 动态封面缩略图
     */
    public String coverImageSmall = "";
    /**
     * 动态简介
     */
    public String dynamicIntroduction = "";
    /**
     * 通知超时时间
     */
    public String noticeOverTime = "";
    /**
     * 跳转路由地址
     */
    public String routeUrl = "";

    /**
     * Private, so instances come only from the parse methods; it sets the type tag for a dynamic
     * praise notice.
     */
    private NoticeBodyDynamicPraise() {
        noticeType = "#DCN#$DynamicPraise$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        // An empty nickname leaves just the fixed phrase; no other field affects the text.
        return praiserNickName + "赞了你的动态";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return praiserNickName + "赞了你的动态";
    }

    /**
     * JSON keys are lower camel case, and missing ones become empty strings through optString. Any
     * exception sends the same text to parseXml.
     */
    public static NoticeBodyDynamicPraise parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            NoticeBodyDynamicPraise obj = new NoticeBodyDynamicPraise();
            obj.dynamicID = json.optString("dynamicID");
            obj.praiser = json.optString("praiser");
            obj.memberID = json.optString("memberID");
            obj.praiserNickName = json.optString("praiserNickName");
            // Both image URLs are resolved here and again in the XML branch, so the stored values
            // are always the resolved form.
            obj.praiserIconImage = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("praiserIconImage"));
            obj.coverImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("coverImageSmall"));
            obj.dynamicIntroduction = json.optString("dynamicIntroduction");
            obj.noticeOverTime = json.optString("noticeOverTime");
            obj.routeUrl = json.optString("routeUrl");
            return obj;
        } catch (Exception e) {
            return parseXml(content);
        }
    }

    /**
     * Makes one pass over the parser events. The object is created at START_DOCUMENT, and each
     * recognised START_TAG overwrites its field with that element's text, so a repeated element
     * keeps the last value.
     */
    private static NoticeBodyDynamicPraise parseXml(String content) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            NoticeBodyDynamicPraise obj = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        obj = new NoticeBodyDynamicPraise();
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // XML names are capitalised, except routeUrl, which is matched in lower
                        // camel case exactly as in JSON.
                        if ("DynamicID".equals(name)) {
                            obj.dynamicID = parser.nextText();
                        } else if ("Praiser".equals(name)) {
                            obj.praiser = parser.nextText();
                        } else if ("MemberID".equals(name)) {
                            obj.memberID = parser.nextText();
                        } else if ("PraiserNickName".equals(name)) {
                            obj.praiserNickName = parser.nextText();
                        } else if ("PraiserIconImage".equals(name)) {
                            obj.praiserIconImage = ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
                        } else if ("CoverImageSmall".equals(name)) {
                            obj.coverImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
                        } else if ("DynamicIntroduction".equals(name)) {
                            obj.dynamicIntroduction = parser.nextText();
                        } else if ("NoticeOverTime".equals(name)) {
                            obj.noticeOverTime = parser.nextText();
                        } else if ("routeUrl".equals(name)) {
                            obj.routeUrl = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                eventType = parser.next();
            }
            return obj;
        } catch (Exception e) {
            // Returns null on any error, including a failed read partway through, so a caller gets
            // either a complete pass or nothing.
            return null;
        }
    }

}
