/*
 * Maps the upgrade-check reply onto this class through the app's pack converter and returns null
 * on any exception. Both fields start as "", so they stay non-null whenever the converter leaves
 * them untouched.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppContainer;

/**
 * 升级校验应答：UpdateFlag 为 "Yes" 且有 DownloadUrl 时提示升级，UpdateContent 以 "##" 分条
 */
public class UpdateVerifyToPack extends BasicToPack {

    private String updateFlag = "";
    private String updateContent = "";

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public static UpdateVerifyToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, UpdateVerifyToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
