/*
 * Parses the phone-and-password login reply by walking XML pull events. PhoneNumber is stored
 * here, and every other start tag goes to LoginPackReader.read, which writes the inherited login
 * fields. The instance is created on START_DOCUMENT, the parser's first event, so it already
 * exists when the first tag arrives.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 手机号 + 密码登录的应答
 */
public class PhoneLoginToPack extends LoginToPack {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static PhoneLoginToPack parse(String in) {
        PhoneLoginToPack target = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
            parser.setInput(is, "utf-8");
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                if (eventCode == XmlPullParser.START_DOCUMENT) {
                    target = new PhoneLoginToPack();
                } else if (eventCode == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("PhoneNumber".equals(name)) {
                        // nextText leaves the parser on the element's end tag, so the following
                        // next() carries on after that element.
                        target.phoneNumber = parser.nextText();
                    } else {
                        // This also receives the shared reply tags, which this loop does not
                        // handle itself.
                        LoginPackReader.read(target, name, parser);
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
