/*
 * Claims a coupon for an activity on behalf of a member, with a chosen anchor, under code 11_161.
 * The three IDs are set once in the constructor. getXml hands this object to the AppContainer
 * converter, and the URL getter resolves the GenerateCoupon key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 领取卡券：活动ID、本人ID、选中的女生ID
 */
public class GenerateCouponOnPack extends BasicOnPack {

    private String activityID = "";
    private String memberID = "";
    private String anchorUserID = "";

    public GenerateCouponOnPack(String activityID, String memberID, String anchorUserID) {
        this.activityID = activityID;
        this.memberID = memberID;
        this.anchorUserID = anchorUserID;
    }

    @Override
    public String getRequestCode() {
        return "11_161";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getGenerateCouponUrl() {
        return ServiceUrls.get("GenerateCoupon");
    }
}
