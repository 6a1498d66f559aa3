/*
 * Parses the third-party registration reply. It builds the field map, fills the shared reply
 * fields with PackFields.fill, then takes MemberID from the map.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 第三方账号注册的应答：新会员ID
 */
public class AuthorizeUserRegisterNewToPack extends BasicToPack {

    private String memberID;

    public String getMemberID() {
        return memberID;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static AuthorizeUserRegisterNewToPack parse(String in) {
        Map<String, String> fields = in == null ? null : XmlFields.read(in);
        if (fields == null) {
            return null;
        }
        AuthorizeUserRegisterNewToPack target = PackFields.fill(new AuthorizeUserRegisterNewToPack(), fields);
        // MemberID is null when the tag is missing, since Map.get returns null for an absent key.
        target.memberID = fields.get("MemberID");
        return target;
    }
}
