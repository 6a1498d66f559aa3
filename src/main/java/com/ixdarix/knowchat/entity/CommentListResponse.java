/*
 * Builds the request for one page of comments on a dynamic and turns the XML reply into
 * CommentEntity objects. parse reads the result fields and the next-page values. For each Comment
 * node under Comments it builds a level-0 comment through readComment. For each Reply node under
 * that comment's Replies it builds a level-1 reply whose parent is that comment and adds it with
 * addReply. The parsed pageIndex holds the next page number, which pairs with getBody's pageIndex
 * and pageToken parameters.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论列表（分页）：请求参数与结果。每条一级评论带着它的前几条回复
 */
public class CommentListResponse {

    public String resultCode = "";
    public String resultMessage = "";
    public List<CommentEntity> comments = new ArrayList<>();
    /** 下一页页码 */
    public int pageIndex;
    public String pageToken = "";

    public static String getUrl() {
        return ServiceUrls.get("DynamicCommentBrowse");
    }

    /**
     * A null pageToken is sent as an empty PageToken element, while dynamicId is inserted as
     * given.
     */
    public static String getBody(String dynamicId, int pageIndex, String pageToken) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicCommentBrowseOnPack>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "<PageIndex>" + pageIndex + "</PageIndex>"
                + "<PageToken>" + (pageToken == null ? "" : pageToken) + "</PageToken>"
                + "</DynamicCommentBrowseOnPack>";
    }

    public static CommentListResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        // When XmlNode.parse yields no root, no response is built and null is returned, so callers
        // must check before reading fields.
        if (root == null) {
            return null;
        }
        CommentListResponse response = new CommentListResponse();
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        response.pageIndex = NumberUtils.parseInt(root.get("PageIndex"));
        response.pageToken = root.get("PageToken");
        for (XmlNode node : root.list("Comments", "Comment")) {
            CommentEntity comment = readComment(node, null);
            // HasMoreReplies is read only for top-level comments, and 0 means there are no more
            // replies beyond those in this reply.
            comment.hasMoreReplies = NumberUtils.parseInt(node.get("HasMoreReplies"));
            for (XmlNode reply : node.list("Replies", "Reply")) {
                // Passing the comment as parent makes readComment set level 1 and the
                // back-reference, so these entries show as reply rows.
                comment.addReply(readComment(reply, comment));
            }
            response.comments.add(comment);
        }
        return response;
    }

    /** 一条评论节点；parent 不为空时是它的回复 */
    public static CommentEntity readComment(XmlNode node, CommentEntity parent) {
        CommentEntity comment = new CommentEntity();
        comment.commentId = node.get("CommentID");
        comment.memberId = node.get("MemberID");
        comment.nickname = node.get("Nickname");
        comment.content = node.get("Content");
        comment.toNickname = node.get("ToNickname");
        comment.parent = parent;
        // The level follows parent alone: null gives 0 (a top-level row) and anything else gives 1
        // (a reply row), and getItemType returns this level as the row kind.
        comment.level = parent == null ? 0 : 1;
        return comment;
    }
}
