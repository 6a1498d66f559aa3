/*
 * Builds the request for the gifts a member has received, totalled per gift, and parses the reply
 * with a pull parser. parse tracks one Gift at a time: a Gift start tag opens it, and the GiftID,
 * GiftName, GiftImageUrl and GiftSum tags fill it. The matching end tag adds it to gifts.
 * ReturnFlag and ReturnText are read wherever they appear.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 某会员收到的礼物（按礼物合计）：请求报文与应答
 */
public class GiftListResponse extends BasicToPack {

    public List<Gift> gifts = new ArrayList<>();

    public static String buildRequestUrl() {
        return ServiceUrls.get("MemberReceivedGiftBrowse");
    }

    public static String buildRequestXml(String memberId) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberReceivedGiftBrowseOnPack><MemberID>" + memberId
                + "</MemberID></MemberReceivedGiftBrowseOnPack>";
    }

    /** 无法解析时返回 null */
    public static GiftListResponse parse(String xml) {
        GiftListResponse resp = new GiftListResponse();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            // The gift being filled; it is null outside a Gift element, so child tags seen there
            // are ignored.
            Gift gift = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        resp.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        resp.returnText = parser.nextText();
                    } else if ("Gift".equals(name)) {
                        // A second Gift start tag before the end tag replaces the gift in progress
                        // without adding it.
                        gift = new Gift();
                    } else if (gift != null && "GiftID".equals(name)) {
                        gift.giftId = parser.nextText();
                    } else if (gift != null && "GiftName".equals(name)) {
                        gift.giftName = parser.nextText();
                    } else if (gift != null && "GiftImageUrl".equals(name)) {
                        gift.giftImageUrl = parser.nextText();
                    } else if (gift != null && "GiftSum".equals(name)) {
                        gift.giftSum = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "Gift".equals(parser.getName()) && gift != null) {
                    resp.gifts.add(gift);
                    gift = null;
                }
            }
        } catch (Exception e) {
            // On any failure, including a null xml, the gifts already collected are discarded and
            // null is returned.
            return null;
        }
        return resp;
    }
}
