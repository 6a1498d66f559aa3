/*
 * Holds the coupon-claim reply, filled by the pack converter. If the converter throws, parse
 * returns a fresh instance whose fields are empty strings and whose returnFlag is null. In that
 * case success() is false, and callers never receive null.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppContainer;

/**
 * 领取卡券应答：卡券ID与对方资料
 */
public class GenerateCouponToPack extends BasicToPack {

    private String unid = "";
    private String beMemberID = "";
    private String beNickname = "";
    private String iconImage2 = "";
    private String couponText = "";

    public String getUnid() {
        return unid;
    }

    public String getBeMemberID() {
        return beMemberID;
    }

    public String getBeNickname() {
        return beNickname;
    }

    public String getIconImage2() {
        return iconImage2;
    }

    public String getCouponText() {
        return couponText;
    }

    /**
     * 无法解析时返回只有空标记的包
     */
    public static GenerateCouponToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, GenerateCouponToPack.class);
        } catch (Exception e) {
            return new GenerateCouponToPack();
        }
    }
}
