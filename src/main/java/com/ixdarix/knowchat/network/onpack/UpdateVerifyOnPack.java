/*
 * Builds the XML body of request 11_110, which sends the app's version name and the fixed OS name
 * "android" to the server.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.utils.SystemUtil;

/**
 * 非强制升级验证包
 *
 */
public class UpdateVerifyOnPack extends BasicOnPack {
    /**
     * Read from SystemUtil once, when the pack is constructed, so the XML carries the version name
     * at that moment.
     */
    private String appVersionNumber = SystemUtil.getVersionName();// 版本号
    private String osName = "android";// 系统名称

    @Override
    public String getRequestCode() {
        return "11_110";
    }

    @Override
    public String getXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        buffer.append("<NonForceVerifyOnPack>");
        buffer.append("<AppVersionNumber>" + appVersionNumber + "</AppVersionNumber>");
        buffer.append("<OsName>" + osName + "</OsName>");
        buffer.append("</NonForceVerifyOnPack>");

        return buffer.toString();
    }

}
