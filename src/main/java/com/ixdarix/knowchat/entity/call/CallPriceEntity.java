/*
 * Carries a pre-call price query and its reply. The public constructor fills the request fields,
 * which getXml joins into the body; getBody returns the same text. parse walks the reply with a
 * pull parser into a fresh instance through the private constructor, so its request fields stay ""
 * and only the reply fields and the inherited returnFlag and returnText are set. getUrl builds the
 * endpoint directly from ServerConfig with a new random Unid on every call, unlike the other
 * entities here, which look it up through ServiceUrls.
 */
package com.ixdarix.knowchat.entity.call;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.BaseEntity;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * 通话前的价格查询：请求报文与应答（聊场卡片、私聊、附近的人、优惠券）
 */
public class CallPriceEntity extends BaseEntity {

    public String dialerId = "";
    public String pickerId = "";
    /** "PV" 视频，"PA" 语音 */
    public String callType = "";
    public String videoPrice = "";
    public String audioPrice = "";
    public String discount = "";
    /** 来源：Provide、Message、Dynamic、Coupon */
    public String callSource = "";

    /** 应答：本次费用、通话编号、对方昵称与头像、拨号通道 */
    public String cost = "";
    public String callId = "";
    public String memberNo = "";
    public String faceLabel = "";
    public String dialerChannel = "";

    private CallPriceEntity() {
    }

    public CallPriceEntity(String dialerId, String pickerId, String callType, String videoPrice,
                           String audioPrice, String discount, String callSource) {
        this.dialerId = dialerId;
        this.pickerId = pickerId;
        this.callType = callType;
        this.videoPrice = videoPrice;
        this.audioPrice = audioPrice;
        this.discount = discount;
        this.callSource = callSource;
    }

    public String getUrl() {
        // A random UUID with its dashes removed and uppercased gives a 32-character hex Unid that
        // differs on each call.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=CallPriceQuery";
    }

    public String getXml() {
        // Values are joined without escaping, so each must already be valid XML text.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><CallPriceQueryOnPack>"
                + "<DialerID>" + dialerId + "</DialerID><PickerID>" + pickerId + "</PickerID>"
                + "<CallType>" + callType + "</CallType><VideoPrice>" + videoPrice + "</VideoPrice>"
                + "<AudioPrice>" + audioPrice + "</AudioPrice><Discount>" + discount + "</Discount>"
                + "<CallSource>" + callSource + "</CallSource></CallPriceQueryOnPack>";
    }

    public String getBody() {
        return getXml();
    }

    /** 无法解析时返回 null */
    public static CallPriceEntity parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            CallPriceEntity entity = new CallPriceEntity();
            // Only start tags are examined; text and close tags fall through to next().
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Names are matched at any depth, so a nested tag with one of these names would
                // also set the field, and a repeated tag keeps its last value.
                String name = parser.getName();
                if ("ReturnFlag".equals(name)) {
                    // nextText reads the element's text and leaves the parser on its close tag; an
                    // element that holds child tags throws, which makes the whole parse return
                    // null.
                    entity.returnFlag = parser.nextText();
                } else if ("ReturnText".equals(name)) {
                    entity.returnText = parser.nextText();
                } else if ("Cost".equals(name)) {
                    entity.cost = parser.nextText();
                } else if ("CallID".equals(name)) {
                    entity.callId = parser.nextText();
                } else if ("MemberNo".equals(name)) {
                    entity.memberNo = parser.nextText();
                } else if ("FaceLabel".equals(name)) {
                    entity.faceLabel = parser.nextText();
                } else if ("DialerChannel".equals(name)) {
                    entity.dialerChannel = parser.nextText();
                }
            }
            // Tags missing from the reply leave their fields at "".
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
