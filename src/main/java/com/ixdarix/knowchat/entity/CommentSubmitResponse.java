/*
 * Builds the XML request that posts a comment or a reply to a dynamic. parse turns the server's
 * answer into a result that holds the new comment id and the review hints. getUrl and getBody form
 * the request, and parse maps the returned tags onto the fields.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 发表评论或回复：请求参数与结果（新评论ID；tipType/scoreStatus/commentTips 为审核提示）
 */
public class CommentSubmitResponse {

    public String resultCode = "";
    public String resultMessage = "";
    public String commentId = "";
    public String tipType;
    public String scoreStatus;
    public String commentTips = "";

    public static String getUrl() {
        return ServiceUrls.get("DynamicCommentIncrease");
    }

    /** parentCommentId 与 toMemberId 为空时是一级评论 */
    public static String getBody(String dynamicId, String authorId, String myMemberId, String content,
                                 String parentCommentId, String toMemberId) {
        // For a top-level comment, pass empty parentCommentId and toMemberId. Only content goes
        // through XmlNode.escape; the ids are concatenated as given, so a null one would appear as
        // the text null.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicCommentIncreaseOnPack>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "<MemberID>" + authorId + "</MemberID>"
                + "<MyMemberID>" + myMemberId + "</MyMemberID>"
                + "<Content>" + XmlNode.escape(content) + "</Content>"
                + "<ParentCommentID>" + parentCommentId + "</ParentCommentID>"
                + "<ToMemberID>" + toMemberId + "</ToMemberID>"
                + "</DynamicCommentIncreaseOnPack>";
    }

    public static CommentSubmitResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        CommentSubmitResponse response = new CommentSubmitResponse();
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        response.commentId = root.get("CommentID");
        // tipType and scoreStatus are read with opt rather than get, and unlike the other string
        // fields they are declared without an empty-string default.
        response.tipType = root.opt("TipType");
        response.scoreStatus = root.opt("ScoreStatus");
        response.commentTips = root.get("CommentTips");
        return response;
    }
}
