/*
 * Parses a page of the dynamic list into Dynamic objects plus the paging values. parse reads the
 * result fields, the Page and Cursor values, and the extra info. It then turns each Dynamic node
 * under Dynamics into a Dynamic through readDynamic, which DynamicDetailResponse also calls for a
 * single dynamic.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表结果：本页动态，下一页页码与游标
 */
public class DynamicListResponse extends BaseEntity {

    /**
     * Stays null when the reply has no Dynamics element, and becomes an empty list when the
     * element is present but holds no Dynamic nodes.
     */
    public List<Dynamic> dynamics;
    public String page = "";
    public String cursor = "";
    public String extraInfo = "";

    public static DynamicListResponse parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        DynamicListResponse response = new DynamicListResponse();
        response.returnFlag = root.get("ReturnFlag");
        response.returnText = root.get("ReturnText");
        response.page = root.get("Page");
        response.cursor = root.get("Cursor");
        response.extraInfo = root.get("ExtraInfo");
        if (root.child("Dynamics") != null) {
            response.dynamics = new ArrayList<>();
            for (XmlNode node : root.list("Dynamics", "Dynamic")) {
                response.dynamics.add(readDynamic(node));
            }
        }
        return response;
    }

    /** 一条动态节点 */
    public static Dynamic readDynamic(XmlNode node) {
        Dynamic dynamic = new Dynamic();
        dynamic.dynamicId = node.get("DynamicID");
        // Paired fields get the same value, so code that reads either name sees it.
        dynamic.id = dynamic.dynamicId;
        dynamic.memberId = node.get("MemberID");
        dynamic.userId = dynamic.memberId;
        dynamic.nickname = node.get("Nickname");
        dynamic.gender = node.get("Gender");
        dynamic.iconImage = node.get("IconImage");
        dynamic.content = node.get("Content");
        for (XmlNode picture : node.list("Pictures", "Picture")) {
            // Each picture text is trimmed and added to both lists in the same order.
            dynamic.imageList.add(picture.text.trim());
            dynamic.pictures.add(picture.text.trim());
        }
        // The first picture also serves as the display image; with no pictures this field is
        // empty.
        dynamic.dynamicShowClip1 = dynamic.pictures.isEmpty() ? "" : dynamic.pictures.get(0);
        dynamic.praiseState = node.get("PraiseState");
        dynamic.praiseCount = NumberUtils.parseInt(node.get("PraiseCount"));
        // Keeps the raw PraiseCount text alongside its parsed int in praiseCount.
        dynamic.bePraisedNumber = node.get("PraiseCount");
        dynamic.commentCount = NumberUtils.parseInt(node.get("CommentCount"));
        return dynamic;
    }
}
