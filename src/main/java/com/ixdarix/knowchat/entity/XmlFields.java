/*
 * Reads and writes one-level XML messages. read flattens a reply into a tag-to-text map, with no
 * sense of nesting, and pack builds a request body from a root tag and alternating tag and value
 * arguments. The entity classes here use read for replies and pack for requests, so the two must
 * agree on tag names.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;


import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 平铺报文读取：按标签名取叶子节点文本（钱包、绑定等应答只有一层字段）
 */
public final class XmlFields {

    private XmlFields() {
    }

    /**
     * 读取报文中每个叶子标签的文本，同名取最后一个；无法解析时返回 null
     */
    public static Map<String, String> read(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            Map<String, String> fields = new HashMap<>();
            // tag holds the most recent open element, and only while no close tag has followed it.
            String tag = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (eventType == XmlPullParser.TEXT && tag != null) {
                    // Text is stored under the tag just opened, so for <A>1</A><A>2</A> the map
                    // ends with A = "2".
                    fields.put(tag, parser.getText());
                } else if (eventType == XmlPullParser.END_TAG) {
                    // An element with no text gets ""; if the key already holds text it is kept,
                    // so <A>1</A><A/> leaves A = "1".
                    if (tag != null && !fields.containsKey(tag)) {
                        fields.put(tag, "");
                    }
                    // Clearing the tag stops whitespace between a close tag and the next open tag
                    // from overwriting a field.
                    tag = null;
                }
                eventType = parser.next();
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 组建协议报文：根标签加成对的标签与值（值做转义）
     */
    public static String pack(String root, String... tagValues) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append('<').append(root).append('>');
        // Arguments are read in pairs; a trailing tag with no value is dropped, so pack("R", "A",
        // "1", "B") gives <R><A>1</A></R>.
        for (int i = 0; i + 1 < tagValues.length; i += 2) {
            // Only values are escaped; tag names and the root are written as given.
            sb.append('<').append(tagValues[i]).append('>')
                    .append(com.ixdarix.knowchat.utils.XmlEscapeUtils.escape(tagValues[i + 1]))
                    .append("</").append(tagValues[i]).append('>');
        }
        return sb.append("</").append(root).append('>').toString();
    }
}
