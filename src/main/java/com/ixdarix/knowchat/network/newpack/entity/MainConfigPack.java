/*
 * Read-only holder of scene type, show time and content strings, each empty until filled;
 * ContentGuidanceConfigBrowseToPack keeps a list of them.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 引导配置：场景、展示时间与文案
 */
public class MainConfigPack {
    private String sceneType = "";
    private String showTime = "";
    private String content_SCN = "";

    public String getSceneType() {
        return sceneType;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getContent_SCN() {
        return content_SCN;
    }
}
