/*
 * Parses the phone quick-login and registration reply by walking XML pull events. IsRegister,
 * PhoneNumber and PassWord are stored here, and every other start tag is handed to
 * LoginPackReader.read for the inherited login fields. The instance is created on START_DOCUMENT,
 * before any tag is read. Getters return null for any of the three elements the reply omitted.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 手机号快捷登录/注册的应答。IsRegister 为 "Yes" 表示本次新注册；PassWord 为该号码的登录密码，
 * 供完善资料后及下次启动时登录
 */
public class PhoneLoginVestToPack extends LoginToPack {

    private String isRegister;
    private String phoneNumber;
    /**
     * Read from the element spelled PassWord.
     */
    private String password;

    public String getIsRegister() {
        return isRegister;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static PhoneLoginVestToPack parse(String in) {
        PhoneLoginVestToPack target = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
            parser.setInput(is, "utf-8");
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                if (eventCode == XmlPullParser.START_DOCUMENT) {
                    target = new PhoneLoginVestToPack();
                } else if (eventCode == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("IsRegister".equals(name)) {
                        // nextText consumes the element's text and stops on its end tag, so next()
                        // then moves past the whole element.
                        target.isRegister = parser.nextText();
                    } else if ("PhoneNumber".equals(name)) {
                        target.phoneNumber = parser.nextText();
                    } else if ("PassWord".equals(name)) {
                        target.password = parser.nextText();
                    } else {
                        // The three own tags are matched first; everything else, including the
                        // shared reply tags, is delegated to LoginPackReader.
                        LoginPackReader.read(target, name, parser);
                    }
                }
                eventCode = parser.next();
            }
        } catch (Exception e) {
            // An exception partway through throws away the partly filled object, so the caller
            // never gets some fields without the rest.
            target = null;
        }
        return target;
    }
}
