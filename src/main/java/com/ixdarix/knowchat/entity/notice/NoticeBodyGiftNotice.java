/*
 * Describes a gift reward notice. The public constructor copies a Gift and its source into string
 * fields and computes the total credit. parse rebuilds an instance from JSON or, failing that,
 * XML, and takes giftCredit as sent rather than recomputing it. Output goes through the network
 * packer held by AppContainer, and the display text is always the fixed label "[打赏]".
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.util.Xml;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 类描述：打赏礼物通知报文
 */
public class NoticeBodyGiftNotice extends NoticeBody {
    /**
     * 礼物类型名称
     */
    public String giftTypeName = "";
    /**
     * 礼物类型ID
     */
    public String giftTypeID = "";
    /**
     * 礼物ID
     */
    public String giftID = "";
    /**
     * 礼物名称
     */
    public String giftName = "";
    /**
     * 礼物价格
     */
    public String giftPrice = "";
    /**
     * 礼物数量
     */
    public String giftSum = "";
    /**
     * 赠送礼物时所处界面
     */
    public String giftSourceType = "";
    /**
     * 赠送来源ID
     */
    public String giftSourceID = "";
    /**
     * 打赏礼物的总价值
     */
    public String giftCredit = "";
    /**
     * 收费类型
     */
    public String chargeType = "";
    /**
     * 跳转路由地址
     */
    public String routeUrl = "";

    /**
     * Private no-argument constructor, used by the parsers and chained from the public one, so
     * every instance carries the gift notice type tag.
     */
    private NoticeBodyGiftNotice() {
        noticeType = "#TGN#$GiftNotice$";
    }

    public NoticeBodyGiftNotice(Gift gift, String giftSourceType, String giftSourceID) {
        this();
        // A null gift is rejected at once with a NullPointerException carrying a message, before
        // any field is read.
        if (gift == null)
            throw new NullPointerException("gift cannot be null");

        giftTypeName = gift.typeName;
        giftTypeID = gift.typeId;
        giftID = gift.id;
        giftName = gift.name;
        giftPrice = gift.price;
        giftSum = gift.sum;

        this.giftSourceType = giftSourceType;
        this.giftSourceID = giftSourceID;

        // giftCredit is a total only when the price is one or more ASCII digits: price "10" and
        // sum "3" give "30". A price such as "1.5", or an empty price, fails the pattern, so
        // giftCredit just copies giftSum.
        if (giftPrice.matches("^[0-9]+$")) {
            // The two values are parsed as longs, multiplied, and turned back into a string by
            // concatenation with an empty string.
            giftCredit = NumberUtils.parseLong(giftPrice) * NumberUtils.parseLong(giftSum) + "";
        } else {
            giftCredit = giftSum;
        }
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodyGiftNotice parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            NoticeBodyGiftNotice obj = new NoticeBodyGiftNotice();
            obj.giftTypeName = json.optString("giftTypeName");
            obj.giftTypeID = json.optString("giftTypeID");
            obj.giftID = json.optString("giftID");
            obj.giftName = json.optString("giftName");
            obj.giftPrice = json.optString("giftPrice");

            obj.giftSum = json.optString("giftSum");
            obj.giftSourceType = json.optString("giftSourceType");
            obj.giftSourceID = json.optString("giftSourceID");
            // The sent total is stored as is; on this path nothing ties it to giftPrice times
            // giftSum.
            obj.giftCredit = json.optString("giftCredit");
            obj.routeUrl = json.optString("routeUrl");
            // chargeType is never set by the Gift constructor; it only gets a value through
            // parsing.
            obj.chargeType =  json.optString("chargeType");
            return obj;
        } catch (Exception e) {
            // Any exception here, including non-JSON input, retries the text as XML, which may
            // return null.
            return parseXml(content);
        }
    }

    /**
     * Makes a single pass over the parser events. The object is built at START_DOCUMENT, and each
     * known START_TAG replaces its field with the element text, leaving unlisted fields at their
     * defaults.
     */
    private static NoticeBodyGiftNotice parseXml(String content) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            NoticeBodyGiftNotice obj = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        obj = new NoticeBodyGiftNotice();
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Gift element names are capitalised, while routeUrl and chargeType are
                        // matched in lower camel case.
                        if ("GiftTypeName".equals(name)) {
                            obj.giftTypeName = parser.nextText();
                        } else if ("GiftTypeID".equals(name)) {
                            obj.giftTypeID = parser.nextText();
                        } else if ("GiftID".equals(name)) {
                            obj.giftID = parser.nextText();
                        } else if ("GiftName".equals(name)) {
                            obj.giftName = parser.nextText();
                        } else if ("GiftPrice".equals(name)) {
                            obj.giftPrice = parser.nextText();
                        } else if ("GiftSum".equals(name)) {
                            obj.giftSum = parser.nextText();
                        } else if ("GiftSourceType".equals(name)) {
                            obj.giftSourceType = parser.nextText();
                        } else if ("GiftSourceID".equals(name)) {
                            obj.giftSourceID = parser.nextText();
                        } else if ("GiftCredit".equals(name)) {
                            obj.giftCredit = parser.nextText();
                        } else if ("routeUrl".equals(name)) {
                            obj.routeUrl = parser.nextText();
                        }else if ("chargeType".equals(name)) {
                            obj.chargeType = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                eventType = parser.next();
            }
            return obj;
        } catch (Exception e) {
            // Returns null on any parse error.
            return null;
        }
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[打赏]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return "[打赏]";
    }
}
