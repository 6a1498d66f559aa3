/*
 * Location message of type "#PLA#$PersonLocation$" with longitude and latitude as strings, a map
 * snapshot URL, a place name, a description and a map type. It summarizes as "[位置]" in lists and
 * notifications. It packs through the app's network packer, and parse restores the fixed type
 * after unpacking. Implementing Serializable also lets the whole object be passed through Java
 * serialization.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 位置消息
 */
public class NoticeBodyPersonLocation extends NoticeBody implements java.io.Serializable {
    public String lon = "";
    public String lat = "";
    /** 地图截图地址 */
    public String mapImageUrl = "";
    public String locationName = "";
    public String locationDesc = "";
    public String mapType = "";
    public String rmdContent = "";
    public String beRmdContent = "";
    /** 与本人的距离（公里），对方发来的位置才有 */
    public String distance = "";
    /** 缩略图显示尺寸，本地使用 */
    public transient int[] smallImageViewSize;

    public NoticeBodyPersonLocation() {
        noticeType = "#PLA#$PersonLocation$";
    }

    public NoticeBodyPersonLocation(String lon, String lat, String mapImageUrl, String locationName, String locationDesc, String mapType) {
        this();
        this.lon = lon;
        this.lat = lat;
        this.mapImageUrl = mapImageUrl;
        this.locationName = locationName;
        this.locationDesc = locationDesc;
        this.mapType = mapType;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyPersonLocation parse(String content) {
        NoticeBodyPersonLocation body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyPersonLocation.class);
        if (body != null) body.noticeType = "#PLA#$PersonLocation$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[位置]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
