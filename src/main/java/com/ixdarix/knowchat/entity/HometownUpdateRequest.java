/*
 * Builds the profile-change request that sends a member's job and parses the reply into its result
 * code and text.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 修改职业（调用方沿用此名）：报文带会员ID与所选行业，应答只有 ReturnFlag、ReturnText
 */
public class HometownUpdateRequest extends BasicToPack {

    private String memberId = "";
    private String job = "";

    public HometownUpdateRequest(String memberId, String job) {
        this.memberId = memberId;
        this.job = job;
    }

    /**
     * Used only by parse; memberId and job stay empty because the reply carries neither.
     */
    private HometownUpdateRequest() {
    }

    public String buildRequestUrl() {
        return ServiceUrls.get("PersonModify");
    }

    public String buildRequestXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><PersonModifyOnPack><MemberID>" + memberId
                + "</MemberID><Job>" + job + "</Job></PersonModifyOnPack>";
    }

    /** 无法解析时返回 null */
    public static HometownUpdateRequest parse(String xml) {
        // Reuses BasicToPack.parse for the common reply fields and copies them into this type; a
        // null result there is passed on as null.
        BasicToPack basic = BasicToPack.parse(xml);
        if (basic == null) {
            return null;
        }
        HometownUpdateRequest result = new HometownUpdateRequest();
        result.returnFlag = basic.returnFlag;
        result.returnText = basic.returnText;
        return result;
    }
}
