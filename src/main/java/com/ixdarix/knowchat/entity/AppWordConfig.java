/*
 * Holds one share-text configuration and parses a list of them from a reply. ResultSet.parse walks
 * the XML with a pull parser. Each AppWordConfig start tag begins a new entry, and the child tags
 * that follow fill that entry until the next one starts. The default image URL is built from the
 * server host when the class loads.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.config.ServerConfig;

/**
 * 分享文案配置
 */
public class AppWordConfig {

    /** 未配置分享图片时使用的默认图片，取自本应用服务器 */
    public static final String DEF_IMAGEURL = ServerConfig.serverHost + "images/share_default.png";

    public String unid = "";
    /** 文案类型，如 "10010" */
    public String wordType = "";
    /** 展示类型，"1" 为展示 */
    public String showType = "";
    public String title = "";
    public String descript = "";
    public String imageUrl = "";
    public String jumpUrl = "";
    public String weChatJumpUrl = "";
    public String qqJumpUrl = "";

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getWeChatJumpUrl() {
        return weChatJumpUrl;
    }

    public String getQqJumpUrl() {
        return qqJumpUrl;
    }

    /**
     * 分享文案查询结果
     */
    public static class ResultSet {
        /**
         * Null when the reply has no ReturnFlag tag.
         */
        public String returnFlag;
        public java.util.List<AppWordConfig> configs = new java.util.ArrayList<>();

        /**
         * 解析文案列表：每个 AppWordConfig 元素一条；无法解析时返回 null
         */
        public static ResultSet parse(String xml) {
            try {
                org.xmlpull.v1.XmlPullParser parser = android.util.Xml.newPullParser();
                // The string is encoded as UTF-8 and the parser is told the same encoding, so
                // non-ASCII text survives the round trip.
                parser.setInput(new java.io.ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
                ResultSet resultSet = new ResultSet();
                // Stays null until the first AppWordConfig tag, so field tags that come before it
                // are skipped.
                AppWordConfig config = null;
                // Only start tags matter. Text, end tags and other events are passed over by the
                // continue below.
                for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != org.xmlpull.v1.XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    // ReturnFlag is checked first, so it is read wherever it appears, even inside
                    // a config element.
                    if ("ReturnFlag".equals(name)) {
                        resultSet.returnFlag = parser.nextText();
                    } else if ("AppWordConfig".equals(name)) {
                        // The entry is added to the list at once, so an element with no children
                        // still yields an entry with all fields empty.
                        config = new AppWordConfig();
                        resultSet.configs.add(config);
                    } else if (config != null) {
                        // nextText is called for every other tag once an entry exists, including
                        // unknown names. A repeated tag overwrites the earlier value. A tag
                        // holding child elements makes nextText throw, and the whole parse then
                        // returns null.
                        String text = parser.nextText();
                        if ("Unid".equals(name)) config.unid = text;
                        else if ("WordType".equals(name)) config.wordType = text;
                        else if ("ShowType".equals(name)) config.showType = text;
                        else if ("Title".equals(name)) config.title = text;
                        else if ("Descript".equals(name)) config.descript = text;
                        else if ("ImageUrl".equals(name)) config.imageUrl = text;
                        else if ("JumpUrl".equals(name)) config.jumpUrl = text;
                        else if ("WeChatJumpUrl".equals(name)) config.weChatJumpUrl = text;
                        else if ("QqJumpUrl".equals(name)) config.qqJumpUrl = text;
                    }
                }
                return resultSet;
            } catch (Exception e) {
                // Malformed XML, a null string or an encoding failure all end here, and no partial
                // result is returned.
                return null;
            }
        }
    }
}
