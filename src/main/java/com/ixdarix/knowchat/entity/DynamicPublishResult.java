/*
 * Parses the publish reply into the new dynamic id, the optional type and state, and a tip text.
 */
package com.ixdarix.knowchat.entity;

/**
 * 发表动态结果。type/state 有值时由其决定是否算作发布成功；失败时 returnFlag 与 toastFlag/dialogFlag 比对决定提示方式
 */
public class DynamicPublishResult extends BaseEntity {

    /**
     * These fixed markers are compared with returnFlag to choose a toast or a dialog on failure.
     * As instance fields, every result carries the same text.
     */
    public final String toastFlag = "#FAILURE#$DynamicIncrease_Toast$";
    public final String dialogFlag = "#FAILURE#$DynamicIncrease_Dialog$";
    public String dynamicId = "";
    public String type;
    public String state;
    public String tipText = "";

    public static DynamicPublishResult parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        DynamicPublishResult result = new DynamicPublishResult();
        result.returnFlag = root.get("ReturnFlag");
        result.returnText = root.get("ReturnText");
        result.dynamicId = root.get("DynamicID");
        result.type = root.opt("Type");
        result.state = root.opt("State");
        result.tipText = root.get("TipText");
        return result;
    }
}
