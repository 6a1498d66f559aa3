/*
 * Read-only holder of a window's position code, image URL and route URL, each an empty string
 * until filled.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 悬浮窗配置，position 区分悬浮窗位置(如 "101000")
 */
public class Window {
    private String position = "";
    private String imgUrl = "";
    private String routeUrl = "";

    public String getPosition() {
        return position;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }
}
