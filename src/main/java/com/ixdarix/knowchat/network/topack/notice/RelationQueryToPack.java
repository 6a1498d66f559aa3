/*
 * Parses the relation-query reply from the XML field map into the relation, grade and
 * intimacy-value strings. ReturnFlag and ReturnText are copied directly instead of through
 * PackFields.fill, so downloadUrl is not set. A null map gives null, and each of the three own
 * fields falls back to "" when its element is absent.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.Map;

/**
 * 会员关系查询应答：AttentionRelation 为 Friend / Attention / Fans / Strager，Grade 为亲密等级，
 * IntimacyValue 为亲密度
 */
public class RelationQueryToPack extends BasicToPack {

    private String attentionRelation = "";
    private String grade = "";
    private String intimacyValue = "";

    /** 无法解析时返回 null */
    public static RelationQueryToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        RelationQueryToPack pack = new RelationQueryToPack();
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        // Expected values are listed in the class comment. Anything else is stored unchanged,
        // because nothing here validates it.
        pack.attentionRelation = fields.containsKey("AttentionRelation") ? fields.get("AttentionRelation") : "";
        pack.grade = fields.containsKey("Grade") ? fields.get("Grade") : "";
        pack.intimacyValue = fields.containsKey("IntimacyValue") ? fields.get("IntimacyValue") : "";
        return pack;
    }

    public String getAttentionRelation() {
        return attentionRelation;
    }

    public String getGrade() {
        return grade;
    }

    public String getIntimacyValue() {
        return intimacyValue;
    }
}
