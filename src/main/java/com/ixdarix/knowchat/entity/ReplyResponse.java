/*
 * Serves as both the request and the result of paging through the replies under one comment. The
 * constructor with IDs and pageIndex feeds getUrl and getBody; parse builds a separate instance
 * from the reply XML, filling resultCode, resultMessage, pageIndex and replies, with dynamicId and
 * commentId left empty. Each reply is read as a CommentEntity and linked to the parent comment
 * passed in.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论的更多回复（每页30条）：请求参数与结果
 */
public class ReplyResponse {

    public static final int PAGE_SIZE = 30;

    public String dynamicId = "";
    public String commentId = "";
    public int pageIndex;

    public String resultCode = "";
    public String resultMessage = "";
    public List<CommentEntity> replies = new ArrayList<>();

    public ReplyResponse() {
    }

    public ReplyResponse(String dynamicId, String commentId, int pageIndex) {
        this.dynamicId = dynamicId;
        this.commentId = commentId;
        this.pageIndex = pageIndex;
    }

    public String getUrl() {
        return ServiceUrls.get("DynamicReplyBrowse");
    }

    /**
     * IDs are concatenated without escaping; pageIndex is written as a decimal number.
     */
    public String getBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicReplyBrowseOnPack>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "<CommentID>" + commentId + "</CommentID>"
                + "<PageIndex>" + pageIndex + "</PageIndex>"
                + "</DynamicReplyBrowseOnPack>";
    }

    /** 回复的 parent 设为 parent */
    public static ReplyResponse parse(String xml, CommentEntity parent) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        ReplyResponse response = new ReplyResponse();
        // XmlNode.get returns "" for a missing tag, so resultCode and resultMessage are never null
        // after a successful parse.
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        response.pageIndex = NumberUtils.parseInt(root.get("PageIndex"));
        // list returns an empty list when there is no Replies node, so replies stays empty rather
        // than null.
        for (XmlNode node : root.list("Replies", "Reply")) {
            response.replies.add(CommentListResponse.readComment(node, parent));
        }
        return response;
    }
}
