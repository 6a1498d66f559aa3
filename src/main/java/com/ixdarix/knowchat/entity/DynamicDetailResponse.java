/*
 * Holds the ids for a dynamic-detail request and, after parsing, the dynamic itself, its comment
 * count and whether the viewer follows the author. The three-argument constructor sets the ids
 * that getBody sends. parse builds a fresh instance and reuses DynamicListResponse.readDynamic for
 * the Dynamic node.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 动态详情：请求参数与结果。DynamicNotExist 表示动态已删除
 */
public class DynamicDetailResponse {

    public String myMemberId = "";
    public String authorId = "";
    public String dynamicId = "";

    public String resultCode = "";
    public String resultMessage = "";
    public Dynamic dynamic;
    /** 当前用户是否已关注作者 "Yes" / "No" */
    public String attentionState = "";
    public int commentCount;

    public DynamicDetailResponse() {
    }

    public DynamicDetailResponse(String myMemberId, String authorId, String dynamicId) {
        this.myMemberId = myMemberId;
        this.authorId = authorId;
        this.dynamicId = dynamicId;
    }

    public String getUrl() {
        return ServiceUrls.get("DynamicDetailBrowse");
    }

    public String getBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicDetailBrowseOnPack>"
                + "<MyMemberID>" + myMemberId + "</MyMemberID>"
                + "<MemberID>" + authorId + "</MemberID>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "</DynamicDetailBrowseOnPack>";
    }

    public static DynamicDetailResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        DynamicDetailResponse response = new DynamicDetailResponse();
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        XmlNode node = root.child("Dynamic");
        // Without a Dynamic node, dynamic stays null and authorId, dynamicId and commentCount keep
        // their defaults; the class comment names DynamicNotExist as the deleted case.
        if (node != null) {
            response.dynamic = DynamicListResponse.readDynamic(node);
            // The ids are copied from the parsed dynamic, so this response object can also produce
            // a getBody for the same dynamic.
            response.authorId = response.dynamic.memberId;
            response.dynamicId = response.dynamic.dynamicId;
            // The same CommentCount tag is also read by readDynamic into dynamic.commentCount, so
            // both values match.
            response.commentCount = NumberUtils.parseInt(node.get("CommentCount"));
        }
        response.attentionState = root.get("AttentionState");
        return response;
    }
}
