/*
 * Mutable holder for one evaluation reminder text, empty until setRemindName is called.
 */
package com.ixdarix.knowchat.bean;

/**
 * 评价提醒语
 */
public class RemindBean extends BaseBean {
    private String remindName = "";

    public String getRemindName() {
        return remindName;
    }

    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }
}
