/*
 * Builds the XML requests for one call between a dialer and a picker, and parses server replies
 * and pushed notices back into the same fields. A caller sets the ids and the fields a port needs,
 * then pairs a get...Url with the matching get...Xml; every URL gets a fresh Unid and every body
 * opens with CallID, DialerID and PickerID. parse fills fields by tag name through read and
 * gathers Scrollbar entries in document order. The pack also travels through a Parcel, where
 * writeToParcel and CREATOR must keep the same value order.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊场通话（拨打方 / 接听方）与服务端往来的报文：呼叫、拨打状态、通话状态、接听、结束，及服务端应答与来电推送
 */
public class ProvideChatCallPack implements Parcelable {

    /** 请求 */
    public String callId = "";
    public String callStatus = "";			// DialWaiting / CallTalking / DialHang / DialTermination ...
    public String dialerId = "";
    public String pickerId = "";
    public String chatType = "";			// PV 视频，PA 语音
    public String callSource = "";
    public String pickerType = "";
    public String callAccess = "";
    public String callDuration = "";
    public String sourceType = "";
    public String hangUpId = "";
    public String couponId = "";
    public String illegalMemberId = "";

    /** 应答 */
    public String returnFlag = "";
    public String returnText = "";
    public String description = "";
    public String identifyFlag = "";
    public String price = "";
    public String discount = "";
    public String discountPrice = "";
    public String discountState = "";
    public String fixedPrice = "";
    public String rate = "";
    public String freeMinutes = "";
    public String freeMinutesLimit = "";
    public String balance = "";
    /**
     * Defaults to the text 0 rather than empty; a reply without VideoParams keeps it.
     */
    public String videoParams = "0";
    public String coverUrl = "";
    public int callMode = 0;
    public String avatar = "";
    public int callLevel = 0;
    public String callLevelName = "";
    public String channelId = "";
    public String callTag = "";
    public String accountId = "";
    /** 来电推送中的拨打方资料 */
    public String dialerNickName = "";
    public String dialerIconImage = "";
    /**
     * Filled by parse in document order, one entry per Scrollbar element.
     */
    public List<Scrollbar> scrollbars = new ArrayList<>();

    public ProvideChatCallPack() {
    }

    public ProvideChatCallPack(String callId, String dialerId, String pickerId) {
        this(callId, "", dialerId, pickerId);
    }

    public ProvideChatCallPack(String callId, String callStatus, String dialerId, String pickerId) {
        this.callId = callId;
        this.callStatus = callStatus;
        this.dialerId = dialerId;
        this.pickerId = pickerId;
    }

    /**
     * Sets the fields that getCallXml sends besides the ids; callAccess, callDuration, sourceType,
     * hangUpId and couponId stay empty until assigned.
     */
    public ProvideChatCallPack(String callId, String callStatus, String dialerId, String pickerId, String chatType,
                               String callSource, String pickerType) {
        this(callId, callStatus, dialerId, pickerId);
        this.chatType = chatType;
        this.callSource = callSource;
        this.pickerType = pickerType;
    }

    /**
     * Builds a port URL with a fresh Unid, a UUID without dashes in upper case, so each call gets
     * a new one; for example port ProvideChatCallEnd ends the URL with Port=ProvideChatCallEnd.
     */
    private static String url(String port) {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.BASE_URL + ServerConfig.API_PATH + "PortCall?Unid=" + unid + "&Port=" + port;
    }

    /**
     * Writes the prolog, the root element, then CallID, DialerID and PickerID from this pack, then
     * tagValues read as name/value pairs; a null value becomes an empty element and an unpaired
     * last name is dropped by the i + 1 bound.
     */
    private String xml(String root, String... tagValues) {
        StringBuilder buffer = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><" + root + ">");
        buffer.append("<CallID>").append(callId).append("</CallID>");
        buffer.append("<DialerID>").append(dialerId).append("</DialerID>");
        buffer.append("<PickerID>").append(pickerId).append("</PickerID>");
        // For example tagValues CallStatus, DialHang, ChatType, null gives a CallStatus element
        // holding DialHang and an empty ChatType element after the three ids.
        for (int i = 0; i + 1 < tagValues.length; i += 2) {
            buffer.append('<').append(tagValues[i]).append('>').append(tagValues[i + 1] == null ? "" : tagValues[i + 1])
                    .append("</").append(tagValues[i]).append('>');
        }
        return buffer.append("</").append(root).append('>').toString();
    }

    /** 呼叫动作（DialWaiting 等） */
    public String getCallUrl() {
        return url("ProvideChatCall");
    }

    /**
     * Sends callStatus, chatType, callSource, pickerType, callAccess, callDuration, sourceType,
     * hangUpId and couponId in this fixed order after the ids.
     */
    public String getCallXml() {
        return xml("ProvideChatCallOnPack", "CallStatus", callStatus, "ChatType", chatType, "CallSource", callSource,
                "PickerType", pickerType, "CallAccess", callAccess, "CallDuration", callDuration, "SourceType", sourceType,
                "HangUpID", hangUpId, "CouponID", couponId);
    }

    /** 拨打状态上报 */
    public String getDialStatusUrl() {
        return url("ProvideChatDialStatus");
    }

    /**
     * Only the status and illegalMemberId travel with this port.
     */
    public String getDialStatusXml() {
        return xml("ProvideChatDialStatusOnPack", "CallStatus", callStatus, "IllegalMemberID", illegalMemberId);
    }

    /** 通话中状态（每分钟扣费与余额） */
    public String getStateUrl() {
        return url("ProvideChatCallState");
    }

    public String getStateXml() {
        return xml("ProvideChatCallStateOnPack", "CallStatus", callStatus, "ChatType", chatType);
    }

    /** 通话结束 */
    public String getCallEndUrl() {
        return url("ProvideChatCallEnd");
    }

    /**
     * The end request carries just the three ids.
     */
    public String getCallEndXml() {
        return xml("ProvideChatCallEndOnPack");
    }

    /** 服务端应答；不能解析时为 null */
    public static ProvideChatCallPack parse(String in) {
        ProvideChatCallPack pack = new ProvideChatCallPack();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(in.getBytes("utf-8")), "utf-8");
            // Tracks the most recent Scrollbar; it is never reset, so Time and Content tags
            // anywhere after the first Scrollbar go to the last one opened.
            Scrollbar scrollbar = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Each Scrollbar start tag adds its entry at once, so an entry without Time or
                // Content still appears in the list.
                if ("Scrollbar".equals(name)) {
                    scrollbar = new Scrollbar();
                    pack.scrollbars.add(scrollbar);
                } else if (scrollbar != null && "Time".equals(name)) {
                    scrollbar.time = parser.nextText();
                } else if (scrollbar != null && "Content".equals(name)) {
                    scrollbar.content = parser.nextText();
                } else if (!"Scrollbars".equals(name)) {
                    pack.read(name, parser);
                }
            }
        } catch (Exception e) {
            // Malformed XML, a null argument, or a non-numeric CallMode or CallLevel all end here
            // and discard the whole pack.
            return null;
        }
        return pack;
    }

    /** 来电等推送通知的报文 */
    public static ProvideChatCallPack parseNotice(String in) {
        // Unlike parse, never returns null: a notice that cannot be parsed yields a pack holding
        // only default values.
        ProvideChatCallPack pack = parse(in);
        return pack == null ? new ProvideChatCallPack() : pack;
    }

    /**
     * Maps one tag name to its field; nextText leaves the parser on the element's end tag, and
     * unknown names are left unread, so the caller's loop steps into their children.
     */
    private void read(String name, XmlPullParser parser) throws Exception {
        switch (name) {
            case "ReturnFlag": returnFlag = parser.nextText(); break;
            case "ReturnText": returnText = parser.nextText(); break;
            case "Description": description = parser.nextText(); break;
            case "CallID": callId = parser.nextText(); break;
            case "CallStatus": callStatus = parser.nextText(); break;
            case "DialerID": dialerId = parser.nextText(); break;
            case "PickerID": pickerId = parser.nextText(); break;
            case "ChatType": chatType = parser.nextText(); break;
            case "IdentifyFlag": identifyFlag = parser.nextText(); break;
            case "Price": price = parser.nextText(); break;
            case "Discount": discount = parser.nextText(); break;
            case "DiscountPrice": discountPrice = parser.nextText(); break;
            case "DiscountState": discountState = parser.nextText(); break;
            case "FixedPrice": fixedPrice = parser.nextText(); break;
            case "Rate": rate = parser.nextText(); break;
            case "FreeMinutes": freeMinutes = parser.nextText(); break;
            case "FreeMinutesLimit": freeMinutesLimit = parser.nextText(); break;
            case "Balance": balance = parser.nextText(); break;
            case "VideoParams": videoParams = parser.nextText(); break;
            case "CoverUrl": coverUrl = parser.nextText(); break;
            // The 0 prefix lets empty text parse as 0, and 3 as 03, that is 3; text such as -1
            // becomes 0-1 and throws, failing the whole parse.
            case "CallMode": callMode = Integer.parseInt("0" + parser.nextText().trim()); break;
            case "Avatar": avatar = parser.nextText(); break;
            case "CallLevel": callLevel = Integer.parseInt("0" + parser.nextText().trim()); break;
            case "CallLevelName": callLevelName = parser.nextText(); break;
            case "ChannelID": channelId = parser.nextText(); break;
            case "CallTag": callTag = parser.nextText(); break;
            case "CallSource": callSource = parser.nextText(); break;
            case "AccountID": accountId = parser.nextText(); break;
            case "DialerNickName": dialerNickName = parser.nextText(); break;
            case "DialerIconImage": dialerIconImage = parser.nextText(); break;
            default: break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 28 strings in a fixed order that CREATOR reads back by index 0 to 27; callAccess,
        // callDuration, sourceType, hangUpId, couponId and illegalMemberId are not written, so
        // they come back empty.
        String[] values = {callId, callStatus, dialerId, pickerId, chatType, callSource, pickerType, returnFlag, returnText,
                description, identifyFlag, price, discount, discountPrice, discountState, fixedPrice, rate, freeMinutes,
                freeMinutesLimit, balance, videoParams, coverUrl, avatar, channelId, callTag, accountId, dialerNickName,
                dialerIconImage};
        dest.writeStringArray(values);
        // The two ints and callLevelName follow the array, in the order CREATOR reads them.
        dest.writeInt(callMode);
        dest.writeInt(callLevel);
        dest.writeString(callLevelName);
        // The scrollbar count comes first so CREATOR knows how many time/content pairs to read.
        dest.writeInt(scrollbars.size());
        for (Scrollbar scrollbar : scrollbars) {
            dest.writeString(scrollbar.time);
            dest.writeString(scrollbar.content);
        }
    }

    public static final Creator<ProvideChatCallPack> CREATOR = new Creator<ProvideChatCallPack>() {
        @Override
        public ProvideChatCallPack createFromParcel(Parcel in) {
            // Indices follow the values array in writeToParcel; the first seven go through the
            // seven-argument constructor.
            String[] v = in.createStringArray();
            ProvideChatCallPack pack = new ProvideChatCallPack(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
            pack.returnFlag = v[7];
            pack.returnText = v[8];
            pack.description = v[9];
            pack.identifyFlag = v[10];
            pack.price = v[11];
            pack.discount = v[12];
            pack.discountPrice = v[13];
            pack.discountState = v[14];
            pack.fixedPrice = v[15];
            pack.rate = v[16];
            pack.freeMinutes = v[17];
            pack.freeMinutesLimit = v[18];
            pack.balance = v[19];
            pack.videoParams = v[20];
            pack.coverUrl = v[21];
            pack.avatar = v[22];
            pack.channelId = v[23];
            pack.callTag = v[24];
            pack.accountId = v[25];
            pack.dialerNickName = v[26];
            pack.dialerIconImage = v[27];
            pack.callMode = in.readInt();
            pack.callLevel = in.readInt();
            pack.callLevelName = in.readString();
            // Reads the count written by writeToParcel, then that many pairs; a count of zero
            // leaves the list empty.
            for (int i = in.readInt(); i > 0; i--) {
                Scrollbar scrollbar = new Scrollbar();
                scrollbar.time = in.readString();
                scrollbar.content = in.readString();
                pack.scrollbars.add(scrollbar);
            }
            return pack;
        }

        @Override
        public ProvideChatCallPack[] newArray(int size) {
            return new ProvideChatCallPack[size];
        }
    };
}
