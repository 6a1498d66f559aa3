/*
 * Holds the daily coupon pop-up reply, filled by the app's pack converter straight from the XML,
 * with the offered members in a nested Anchor list. Fields start as empty strings and an empty
 * list, so a tag the converter skips keeps its default. Any converter exception makes parse return
 * null.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日卡券弹窗：IsPopUp 为 "1" 时弹出，列出可选的女生
 */
public class CouponPopQueryToPack extends BasicToPack {

    private String isPopUp = "";
    private String activityID = "";
    private String couponText = "";
    private List<Anchor> anchors = new ArrayList<>();

    /** 可选的女生 */
    public static class Anchor {
        private String memberID = "";
        private String nickname = "";

        public String getMemberID() {
            return memberID;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public String getIsPopUp() {
        return isPopUp;
    }

    public String getActivityID() {
        return activityID;
    }

    public String getCouponText() {
        return couponText;
    }

    public List<Anchor> getAnchors() {
        return anchors;
    }

    public static CouponPopQueryToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, CouponPopQueryToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
