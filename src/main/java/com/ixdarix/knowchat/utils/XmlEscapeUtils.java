/*
 * Replaces the five XML special characters with entities, & first so the ampersands of later
 * entities are not escaped again.
 */
package com.ixdarix.knowchat.utils;

/**
 * 报文转义：把文本中的 XML 特殊字符换成实体，null 视为空串
 */
public class XmlEscapeUtils {

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
