/*
 * Parses an XML login response into an AuthorizeUserLoginNewToPack, storing values through the
 * fields and setters inherited from LoginToPack. A pull parser walks the document once. For each
 * start tag with a known name, it copies that element's text into the matching field, whatever the
 * nesting depth. Unknown elements are skipped, and end tags need no work. A failed parse returns
 * null without logging anything.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Declares no fields of its own and is marked Serializable. It is the result type of the XML parse
 * below.
 */
public class AuthorizeUserLoginNewToPack extends LoginToPack implements Serializable {

    /**
     * Returns null on any exception, including a null input, which throws when its bytes are
     * taken.
     */
    public static AuthorizeUserLoginNewToPack parse(String in) {
        AuthorizeUserLoginNewToPack mTarget = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes());
            xmlPullParser.setInput(is, "utf-8");
            int eventCode = xmlPullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        // Created on the first event; every START_TAG branch below dereferences
                        // it.
                        mTarget = new AuthorizeUserLoginNewToPack();
                        break;
                    case XmlPullParser.START_TAG:
                        String nameStart = xmlPullParser.getName();
                        // Names are matched without a depth check, so a matching tag nested
                        // anywhere is taken. When a name repeats, the last value wins: two City
                        // elements leave the second city stored.
                        if ("ReturnFlag".equals(nameStart)) {
                            mTarget.returnFlag = xmlPullParser.nextText();
                        } else if ("ReturnText".equals(nameStart)) {
                            mTarget.returnText = xmlPullParser.nextText();
                        } else if ("DownloadUrl".equals(nameStart)) {
                            mTarget.downloadUrl = xmlPullParser.nextText();
                        } else if ("City".equals(nameStart)) {
                            mTarget.setCity(xmlPullParser.nextText());
                        } else if ("Gender".equals(nameStart)) {
                            mTarget.setGender(xmlPullParser.nextText());
                        } else if ("IconImage3".equals(nameStart)) {
                            mTarget.setIconImage3(xmlPullParser.nextText());
                        } else if ("Nickname".equals(nameStart)) {
                            mTarget.setNickname(xmlPullParser.nextText());
                        } else if ("BirthDate".equals(nameStart)) {
                            mTarget.setBirthDate(xmlPullParser.nextText());
                        } else if ("MemberID".equals(nameStart)) {
                            mTarget.setMemberID(xmlPullParser.nextText());
                        } else if ("PortPassword".equals(nameStart)) {
                            // The port password is stored as received text, like every other value
                            // here.
                            mTarget.setPortPassword(xmlPullParser.nextText());
                        } else if ("IceEnable".equals(nameStart)) {
                            mTarget.setIceEnable(xmlPullParser.nextText());
                        } else if ("IsVisible".equals(nameStart)) {
                            mTarget.setIsVisible(xmlPullParser.nextText());
                        } else if ("NodeUnid".equals(nameStart)) {
                            mTarget.setNodeUnid(xmlPullParser.nextText());
                        } else if ("UDPHostV4".equals(nameStart)) {
                            mTarget.setUdpHostV4(xmlPullParser.nextText());
                        } else if ("UDPHostV6".equals(nameStart)) {
                            mTarget.setUdpHostV6(xmlPullParser.nextText());
                        } else if ("UDPPort".equals(nameStart)) {
                            // Port, interval and flag values stay as strings. Any callers that
                            // need numbers must convert them and handle null or non-numeric text.
                            mTarget.setUdpPort(xmlPullParser.nextText());
                        } else if ("FixedUDPHostV4".equals(nameStart)) {
                            mTarget.setFixedUDPHostV4(xmlPullParser.nextText());
                        } else if ("FixedUDPHostV6".equals(nameStart)) {
                            mTarget.setFixedUDPHostV6(xmlPullParser.nextText());
                        } else if ("PerfectInfoFlag".equals(nameStart)) {
                            mTarget.setPerfectInfoFlag(xmlPullParser.nextText());
                        } else if ("OnlineInterval".equals(nameStart)) {
                            mTarget.setOnlineInterval(xmlPullParser.nextText());
                        } else if ("NIMTokenID".equals(nameStart)) {
                            mTarget.setNimTokenID(xmlPullParser.nextText());
                        } else if ("IsWhiteList".equals(nameStart)) {
                            mTarget.setIsWhiteList(xmlPullParser.nextText());
                        } else if ("HonorIsAnswer".equals(nameStart)) {
                            mTarget.setHonorIsAnswer(xmlPullParser.nextText());
                        } else if ("ShowLiveFlag".equals(nameStart)) {
                            mTarget.setShowLiveFlag(xmlPullParser.nextText());
                        } else if ("ShowVideoFlag".equals(nameStart)) {
                            mTarget.setShowVideoFlag(xmlPullParser.nextText());
                        } else if ("MoudleShowInfo".equals(nameStart)) {
                            mTarget.setModuleShowInfo(xmlPullParser.nextText());
                        } else if ("CouponSwitch".equals(nameStart)) {
                            mTarget.setCouponSwitch(xmlPullParser.nextText());
                        } else if ("BeatHost".equals(nameStart)) {
                            mTarget.setBeatHost(xmlPullParser.nextText());
                        } else if ("BeatInterval".equals(nameStart)) {
                            // No branch here handles the three call identify switches of
                            // LoginToPack, so this parse leaves them unset.
                            mTarget.setBeatInterval(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Nothing to do on end tags: nextText has already moved past the end tag
                        // of every element whose text was read.
                        break;
                }
                eventCode = xmlPullParser.next();
            }
        } catch (Exception e) {
            // 解析失败时返回 null
            mTarget = null;
        }
        return mTarget;
    }
}
