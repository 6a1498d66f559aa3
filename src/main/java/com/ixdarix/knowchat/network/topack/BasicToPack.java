/*
 * Base for parsed replies. It holds ReturnFlag, ReturnText and DownloadUrl, treats a flag
 * beginning with "#SUCCESS#" as success, and offers a pull-parser reader for just those three
 * tags.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * 应答包基类：ReturnFlag 以 "#SUCCESS#" 开头为成功
 */
public class BasicToPack {

    public String returnFlag;
    public String returnText;
    public String downloadUrl;

    public boolean success() {
        // A null flag counts as failure, so a reply with no ReturnFlag tag is never a success.
        return returnFlag != null && returnFlag.startsWith("#SUCCESS#");
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getReturnText() {
        return returnText;
    }

    /**
     * 只读取 ReturnFlag、ReturnText、DownloadUrl；无法解析时返回 null
     */
    public static BasicToPack parse(String xml) {
        BasicToPack pack = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    // The pack is created at START_DOCUMENT, the parser's first event, so it
                    // exists before any tag is read. Tags are matched by name at any depth, and a
                    // repeated tag overwrites the earlier value.
                    pack = new BasicToPack();
                } else if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        pack.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        pack.returnText = parser.nextText();
                    } else if ("DownloadUrl".equals(name)) {
                        pack.downloadUrl = parser.nextText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure discards a partly filled pack and returns null. This includes null xml,
            // which throws on getBytes, and malformed XML.
            pack = null;
        }
        return pack;
    }
}
