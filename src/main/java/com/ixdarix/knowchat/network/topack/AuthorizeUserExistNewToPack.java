package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 第三方账号是否已注册的应答：IsExist 为 "Yes" 时登录，否则注册
 */
public class AuthorizeUserExistNewToPack extends BasicToPack {

    private String isExist;

    public String getIsExist() {
        return isExist;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static AuthorizeUserExistNewToPack parse(String in) {
        AuthorizeUserExistNewToPack target = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
            parser.setInput(is, "utf-8");
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                if (eventCode == XmlPullParser.START_DOCUMENT) {
                    target = new AuthorizeUserExistNewToPack();
                } else if (eventCode == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        target.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        target.returnText = parser.nextText();
                    } else if ("DownloadUrl".equals(name)) {
                        target.downloadUrl = parser.nextText();
                    } else if ("IsExist".equals(name)) {
                        target.isExist = parser.nextText();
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
