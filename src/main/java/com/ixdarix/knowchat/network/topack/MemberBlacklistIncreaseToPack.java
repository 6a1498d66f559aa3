/*
 * Reads the reply to putting a member on the blacklist. The XML is flattened into a field map,
 * PackFields.fill copies the shared reply fields, and BeMemberID and BlackListExists are copied in
 * with an empty-string fallback.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 加入黑名单应答：BlackListExists 为 Yes
 */
public class MemberBlacklistIncreaseToPack extends BasicToPack {

    private String beMemberID = "";
    private String blackListExists = "";

    /** 无法解析时返回 null */
    public static MemberBlacklistIncreaseToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        MemberBlacklistIncreaseToPack pack = PackFields.fill(new MemberBlacklistIncreaseToPack(), fields);
        // containsKey is tested before get, so a missing element leaves "" rather than null in
        // these two fields.
        pack.beMemberID = fields.containsKey("BeMemberID") ? fields.get("BeMemberID") : "";
        pack.blackListExists = fields.containsKey("BlackListExists") ? fields.get("BlackListExists") : "";
        return pack;
    }

    public String getBeMemberID() {
        return beMemberID;
    }

    public String getBlackListExists() {
        return blackListExists;
    }
}
