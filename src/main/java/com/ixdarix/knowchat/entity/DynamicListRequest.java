/*
 * Holds the parameters for one page of the dynamic list and renders them as the request XML.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 动态列表（分页）。memberId 为空时查询全部会员的动态（动态广场）
 */
public class DynamicListRequest {

    private final String memberId;
    private final String myMemberId;
    private final int page;
    private final String cursor;

    public DynamicListRequest(String memberId, String myMemberId, int page, String cursor) {
        // A null memberId or cursor becomes an empty string, so the body carries an empty element;
        // an empty memberId asks for all members' dynamics.
        this.memberId = memberId == null ? "" : memberId;
        this.myMemberId = myMemberId;
        this.page = page;
        this.cursor = cursor == null ? "" : cursor;
    }

    public String getUrl() {
        return ServiceUrls.get("DynamicBrowse");
    }

    /**
     * The page and cursor values pair with the Page and Cursor values that DynamicListResponse
     * parses for the next page.
     */
    public String getRequestBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicBrowseOnPack>"
                + "<MemberID>" + memberId + "</MemberID>"
                + "<MyMemberID>" + myMemberId + "</MyMemberID>"
                + "<Page>" + page + "</Page>"
                + "<Cursor>" + cursor + "</Cursor>"
                + "</DynamicBrowseOnPack>";
    }
}
