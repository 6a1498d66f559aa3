/*
 * Builds the request that asks whether a member may publish a dynamic post. The endpoint is looked
 * up by name, and the XML body is put together by hand from the member ID and check type.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 发布前检查（是否允许发布动态）
 */
public class PublishCheckParams {

    public enum Type {
        DynamicPublish
    }

    private final String memberId;
    private final Type type;

    public PublishCheckParams(String memberId, Type type) {
        this.memberId = memberId;
        this.type = type;
    }

    public String getUrl() {
        return ServiceUrls.get("DynamicPublishCheck");
    }

    /**
     * The type goes out as its enum constant name, so Type.DynamicPublish becomes
     * <Type>DynamicPublish</Type>; unlike XmlFields.pack, values are concatenated as given.
     */
    public String getBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicPublishCheckOnPack>"
                + "<MemberID>" + memberId + "</MemberID>"
                + "<Type>" + type.name() + "</Type>"
                + "</DynamicPublishCheckOnPack>";
    }
}
