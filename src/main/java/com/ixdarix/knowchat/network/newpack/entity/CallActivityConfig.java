/*
 * Exposes one call time point string, empty until filled.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 通话活动配置，按通话时长节点排序
 */
public class CallActivityConfig {
    /** 通话时长节点 */
    private String callTimePoint = "";

    public String getCallTimePoint() {
        return callTimePoint;
    }
}
