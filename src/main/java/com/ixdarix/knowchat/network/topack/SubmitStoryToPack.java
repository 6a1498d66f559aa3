/*
 * Parses the story-submission reply with an XML pull parser into three public fields plus
 * ReturnFlag and ReturnText, which it sets itself. PackFields is not used, so downloadUrl is not
 * set here.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * 提交故事（个性签名）应答：HandType、Result 与提示内容 RmdContent
 */
public class SubmitStoryToPack extends BasicToPack {

    public String handType;
    public String result;
    public String rmdContent;

    /** 无法解析时返回 null */
    public static SubmitStoryToPack parse(String xml) {
        // Created before parsing begins. A well-formed document that has none of these tags still
        // returns an object with null fields, while any exception returns null.
        SubmitStoryToPack pack = new SubmitStoryToPack();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags are inspected; an unknown element is skipped, and its text is
                // passed over by the following next() calls.
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        pack.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        pack.returnText = parser.nextText();
                    } else if ("HandType".equals(name)) {
                        pack.handType = parser.nextText();
                    } else if ("Result".equals(name)) {
                        pack.result = parser.nextText();
                    } else if ("RmdContent".equals(name)) {
                        pack.rmdContent = parser.nextText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return pack;
    }
}
