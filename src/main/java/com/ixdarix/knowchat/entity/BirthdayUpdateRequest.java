/*
 * Serves both as the PersonModify request that sends a new birth date and as its parsed reply. The
 * reply fields returnFlag and returnText are inherited from BasicToPack. The public constructor is
 * used for sending; parse uses the private one and fills only the two reply fields.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 修改生日：报文带会员ID与生日（yyyy-M-d），应答只有 ReturnFlag、ReturnText
 */
public class BirthdayUpdateRequest extends BasicToPack {

    /**
     * Request values. They stay "" on instances made by parse.
     */
    private String memberId = "";
    private String birthday = "";

    public BirthdayUpdateRequest(String memberId, String birthday) {
        this.memberId = memberId;
        this.birthday = birthday;
    }

    /**
     * Used only by parse, so a parsed result has no member id or birthday.
     */
    private BirthdayUpdateRequest() {
    }

    public String buildRequestUrl() {
        return ServiceUrls.get("PersonModify");
    }

    public String buildRequestXml() {
        // The birthday is inserted as given, for example 1995-3-7.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><PersonModifyOnPack><MemberID>" + memberId
                + "</MemberID><BirthDate>" + birthday + "</BirthDate></PersonModifyOnPack>";
    }

    /** 无法解析时返回 null */
    public static BirthdayUpdateRequest parse(String xml) {
        // Null from BasicToPack means the reply could not be parsed, and that null is returned
        // unchanged.
        BasicToPack basic = BasicToPack.parse(xml);
        if (basic == null) {
            return null;
        }
        BirthdayUpdateRequest result = new BirthdayUpdateRequest();
        result.returnFlag = basic.returnFlag;
        result.returnText = basic.returnText;
        return result;
    }
}
