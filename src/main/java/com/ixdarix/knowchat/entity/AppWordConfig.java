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
    }
}
