/*
 * Parses the pre-publish check reply into the pass and alert flags plus the tip text.
 */
package com.ixdarix.knowchat.entity;

/**
 * 发布前检查结果。checkPassed 为否时按 useAlert 选择提示框样式显示 tipText
 */
public class DynamicCheckResult extends BaseEntity {

    public boolean checkPassed;
    public boolean useAlert;
    public String tipText = "";

    public static DynamicCheckResult parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        if (root == null) {
            return null;
        }
        DynamicCheckResult result = new DynamicCheckResult();
        result.returnFlag = root.get("ReturnFlag");
        result.returnText = root.get("ReturnText");
        // CheckPassed and UseAlert become true only for the exact text Yes; any other value gives
        // false.
        result.checkPassed = "Yes".equals(root.get("CheckPassed"));
        result.useAlert = "Yes".equals(root.get("UseAlert"));
        result.tipText = root.get("TipText");
        return result;
    }
}
