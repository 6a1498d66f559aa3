package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 第三方账号注册的应答：新会员ID
 */
public class AuthorizeUserRegisterNewToPack extends BasicToPack {

    private String memberID;

    public String getMemberID() {
        return memberID;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static AuthorizeUserRegisterNewToPack parse(String in) {
        AuthorizeUserRegisterNewToPack target = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
            parser.setInput(is, "utf-8");
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                if (eventCode == XmlPullParser.START_DOCUMENT) {
                    target = new AuthorizeUserRegisterNewToPack();
                } else if (eventCode == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        target.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        target.returnText = parser.nextText();
                    } else if ("DownloadUrl".equals(name)) {
                        target.downloadUrl = parser.nextText();
                    } else if ("MemberID".equals(name)) {
                        target.memberID = parser.nextText();
                    }
                }
                eventCode = parser.next();
            }
        } catch (Exception e) {
            target = null;
        }
        return target;
    }
}
