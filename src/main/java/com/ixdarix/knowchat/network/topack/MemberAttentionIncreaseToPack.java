/*
 * Parses the follow reply. The XML is flattened to a map, the shared reply fields are filled by
 * PackFields.fill, and then the member ID, remark and relation are copied from the map.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 关注应答：失败时 AttentionRemark 为附加说明，AttentionRelation 为双方关系
 */
public class MemberAttentionIncreaseToPack extends BasicToPack {

    private String beMemberID = "";
    private String attentionRemark = "";
    private String attentionRelation = "";

    /** 无法解析时返回 null */
    public static MemberAttentionIncreaseToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        MemberAttentionIncreaseToPack pack = PackFields.fill(new MemberAttentionIncreaseToPack(), fields);
        // Each field falls back to "" when its tag is missing. For example, a reply with only
        // BeMemberID gives empty attentionRemark and attentionRelation, so the getters never
        // return null for a missing tag.
        pack.beMemberID = fields.containsKey("BeMemberID") ? fields.get("BeMemberID") : "";
        pack.attentionRemark = fields.containsKey("AttentionRemark") ? fields.get("AttentionRemark") : "";
        pack.attentionRelation = fields.containsKey("AttentionRelation") ? fields.get("AttentionRelation") : "";
        return pack;
    }

    public String getBeMemberID() {
        return beMemberID;
    }

    public String getAttentionRemark() {
        return attentionRemark;
    }

    public String getAttentionRelation() {
        return attentionRelation;
    }
}
