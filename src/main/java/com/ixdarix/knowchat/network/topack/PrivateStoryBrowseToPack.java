/*
 * Parses the private-story browse reply from the XML field map. PackFields.fill copies the shared
 * fields, and MemberID is copied with a "" fallback. A null map gives null.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 私密故事浏览应答
 */
public class PrivateStoryBrowseToPack extends BasicToPack {

    private String memberID = "";

    /** 无法解析时返回 null */
    public static PrivateStoryBrowseToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        PrivateStoryBrowseToPack pack = PackFields.fill(new PrivateStoryBrowseToPack(), fields);
        pack.memberID = fields.containsKey("MemberID") ? fields.get("MemberID") : "";
        return pack;
    }

    public String getMemberID() {
        return memberID;
    }
}
