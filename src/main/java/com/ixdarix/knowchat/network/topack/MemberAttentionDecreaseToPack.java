/*
 * Parses the unfollow reply. The XML is flattened to a map, PackFields.fill sets the shared reply
 * fields, and then BeMemberID and AttentionRelation are copied.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 取消关注应答
 */
public class MemberAttentionDecreaseToPack extends BasicToPack {

    private String beMemberID = "";
    private String attentionRelation = "";

    /** 无法解析时返回 null */
    public static MemberAttentionDecreaseToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        MemberAttentionDecreaseToPack pack = PackFields.fill(new MemberAttentionDecreaseToPack(), fields);
        // The containsKey check turns an absent tag into "" rather than null. A key that is
        // present with a null value would still store null.
        pack.beMemberID = fields.containsKey("BeMemberID") ? fields.get("BeMemberID") : "";
        pack.attentionRelation = fields.containsKey("AttentionRelation") ? fields.get("AttentionRelation") : "";
        return pack;
    }

    public String getBeMemberID() {
        return beMemberID;
    }

    public String getAttentionRelation() {
        return attentionRelation;
    }
}
