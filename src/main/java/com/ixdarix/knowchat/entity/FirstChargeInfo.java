/*
 * Reads the first-charge prompt reply with a pull parser and keeps only ReturnFlag and Content.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;

/**
 * 首充提示：有内容时弹出首充页
 */
public class FirstChargeInfo extends BaseEntity {

    public String content = "";

    /** 无法解析时返回 null */
    public static FirstChargeInfo parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            FirstChargeInfo info = new FirstChargeInfo();
            // Walks every event in the document. A ReturnFlag or Content tag at any depth is
            // taken, and a later tag of the same name overwrites an earlier one.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    if ("ReturnFlag".equals(parser.getName())) {
                        info.returnFlag = parser.nextText();
                    } else if ("Content".equals(parser.getName())) {
                        info.content = parser.nextText();
                    }
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
