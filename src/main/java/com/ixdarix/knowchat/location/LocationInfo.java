/*
 * Static fields shared app-wide; both start empty.
 */
package com.ixdarix.knowchat.location;

/**
 * 地图选点页最近一次选中的位置（名称与地址），进入新的私信会话时清空
 */
public class LocationInfo {

    public static String locationName = "";
    public static String locationAddress = "";
}
