/*
 * Builds the request that deletes the current member's own dynamic and parses the reply into a
 * result code and a message. The reply carries no other data.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 删除自己的动态：请求参数与结果
 */
public class DynamicOperationResponse {

    public String resultCode = "";
    public String resultMessage = "";

    public static String getUrl() {
        return ServiceUrls.get("DynamicDelete");
    }

    public static String getBody(String myMemberId, String dynamicId) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicDeleteOnPack>"
                + "<MemberID>" + myMemberId + "</MemberID>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "</DynamicDeleteOnPack>";
    }

    public static DynamicOperationResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        // A null return means the reply gave no XML root, so check for null before reading
        // resultCode.
        if (root == null) {
            return null;
        }
        DynamicOperationResponse response = new DynamicOperationResponse();
        response.resultCode = root.get("ReturnFlag");
        response.resultMessage = root.get("ReturnText");
        return response;
    }
}
