/*
 * Turns a Dynamic being published into the XML body for the publish request. The body carries the
 * member id, the text, the uploaded picture addresses, the location and the publish time.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 发表动态：文字与已上传图片的地址
 */
public class DynamicPostParams {

    private final String memberId;
    private final Dynamic dynamic;

    public DynamicPostParams(String memberId, Dynamic dynamic) {
        this.memberId = memberId;
        this.dynamic = dynamic;
    }

    public String getUrl() {
        return ServiceUrls.get("DynamicIncrease");
    }

    public String getBody() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicIncreaseOnPack>");
        sb.append("<MemberID>").append(memberId).append("</MemberID>");
        sb.append("<DynamicID>").append(dynamic.dynamicId).append("</DynamicID>");
        // Content and each picture address pass through XmlNode.escape; the ids, location and time
        // are appended as stored.
        sb.append("<Content>").append(XmlNode.escape(dynamic.content)).append("</Content>");
        sb.append("<Pictures>");
        // The loop reads imageList, not pictures; an empty list still produces an empty Pictures
        // element.
        for (String url : dynamic.imageList) {
            sb.append("<Picture>").append(XmlNode.escape(url)).append("</Picture>");
        }
        sb.append("</Pictures>");
        sb.append("<ProvinceCode>").append(dynamic.provinceCode).append("</ProvinceCode>");
        sb.append("<Longitude>").append(dynamic.longitude).append("</Longitude>");
        sb.append("<Latitude>").append(dynamic.latitude).append("</Latitude>");
        // The PublishTime element carries publishTimeMillis, not publishTime.
        sb.append("<PublishTime>").append(dynamic.publishTimeMillis).append("</PublishTime>");
        return sb.append("</DynamicIncreaseOnPack>").toString();
    }
}
