/*
 * Queries the daily coupon popup for one member under code 11_160. The XML body comes from the
 * shared converter in AppContainer, and the endpoint comes from ServiceUrls.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 每日卡券弹窗查询
 */
public class CouponPopQueryOnPack extends BasicOnPack {

    private String memberID = "";

    public CouponPopQueryOnPack(String memberID) {
        this.memberID = memberID;
    }

    @Override
    public String getRequestCode() {
        return "11_160";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getCouponPopQueryUrl() {
        return ServiceUrls.get("CouponPopQuery");
    }
}
