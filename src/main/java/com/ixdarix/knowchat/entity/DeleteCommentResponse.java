/*
 * Builds the request that deletes one comment from a dynamic and parses the reply. The reply holds
 * the result code, the message, and the comment count after the deletion, kept as the returned
 * string.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 删除评论：请求参数与结果（删除后的评论数）
 */
public class DeleteCommentResponse {

    public String resultCode = "";
    public String resultMessage = "";
    public String commentCount = "";

    public static String getUrl() {
        return ServiceUrls.get("DynamicCommentDelete");
    }

    public static String getBody(String dynamicId, String commentId) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicCommentDeleteOnPack>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "<CommentID>" + commentId + "</CommentID>"
                + "</DynamicCommentDeleteOnPack>";
    }

    public static DeleteCommentResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            // Returns null when XmlNode.parse gives no root, so callers must check for null before
            // reading resultCode or commentCount.
            return null;
        }
        DeleteCommentResponse response = new DeleteCommentResponse();
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        response.commentCount = root.get("CommentCount");
        return response;
    }
}
