/*
 * Sends the quiz question query for a member and maps the XML reply onto this class through the
 * app's pack converter. The constructor with memberID feeds getXml; parse builds a separate
 * instance whose returnFlag and subjectContents come from the reply, with memberID left empty.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.ArrayList;

/**
 * 答题活动题目查询与应答：没有题目时应答不带 SubjectContents，列表为 null
 */
public class SubjectContentListEntity {

    private String memberID = "";

    public String returnFlag;
    public ArrayList<SubjectContent> subjectContents;

    public SubjectContentListEntity() {
    }

    public SubjectContentListEntity(String memberID) {
        this.memberID = memberID;
    }

    public String getUrl() {
        return ServiceUrls.get("SubjectContentBrowse");
    }

    public String getXml() {
        // memberID is concatenated without escaping.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><SubjectContentBrowseOnPack><MemberID>" + memberID
                + "</MemberID></SubjectContentBrowseOnPack>";
    }

    /** 无法解析时返回 null */
    public static SubjectContentListEntity parse(String xml) {
        // Any converter exception, including one from bad or null XML, becomes a null result, so
        // callers must check for null before reading subjectContents, which may also be null.
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, SubjectContentListEntity.class);
        } catch (Exception e) {
            return null;
        }
    }
}
