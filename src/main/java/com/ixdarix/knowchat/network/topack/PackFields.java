package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取应答报文中各叶子节点的文字（同名节点取最后一个）；无法解析时返回 null
 */
public class PackFields {

    public static Map<String, String> read(String xml) {
        Map<String, String> fields = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    fields.put(tag, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if (tag != null && !fields.containsKey(tag)) {
                        fields.put(tag, "");
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return fields;
    }

    /** 填入基类的 ReturnFlag、ReturnText */
    static <T extends BasicToPack> T fill(T pack, Map<String, String> fields) {
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        return pack;
    }
}
