/*
 * Builds the XML body of request 12_112, which asks for the popup advertisement of one hall page
 * for the current member. The page is fixed at construction and written unchanged into AdvPage.
 * The member ID is read from UserManager when the pack is created.
 */
package com.ixdarix.knowchat.network.onpack.homepage;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 查询弹出广告
 *
 */
public class HallPopupAdvertiseQueryOnPack extends BasicOnPack {
    private static final String REQUEST_CODE = "12_112";

    /**
     * Page names a caller can pass to the constructor; getXml sends the string itself, so these
     * values are what the server receives.
     */
    public static final String RecommendPopupAdvertise = "RecommendPopupAdvertise"; // 推荐
    public static final String RookiePopupAdvertise = "RookiePopupAdvertise"; // 新手
    public static final String PopularPopupAdvertise = "PopularPopupAdvertise"; // 最热
    public static final String FreePopupAdvertise = "FreePopupAdvertise"; // 免费

    // 用户ID
    private String memberID = UserManager.getMemberID();
    // 广告页面
    private String advPage;

    public HallPopupAdvertiseQueryOnPack(String advPage) {
        this.advPage = advPage;
    }

    @Override
    public String getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<HallPopupAdvertiseQueryOnPack>");
        buffer.append("<MemberID>" + memberID + "</MemberID>");
        buffer.append("<AdvPage>" + advPage + "</AdvPage>");
        buffer.append("</HallPopupAdvertiseQueryOnPack>");

        return buffer.toString();
    }

}
