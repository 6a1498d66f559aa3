/*
 * Read-only pair of switch name and state, both strings that start empty.
 */
package com.ixdarix.knowchat.network.newpack.entity;

/**
 * 通知子开关
 */
public class SubSwitch {
    private String switchName = "";
    /** "1" 为开启 */
    private String switchState = "";

    public String getSwitchName() {
        return switchName;
    }

    public String getSwitchState() {
        return switchState;
    }
}
