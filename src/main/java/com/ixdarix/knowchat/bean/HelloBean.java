/*
 * Holds one greeting text, readable only through getHistoryMesage, empty by default.
 */
package com.ixdarix.knowchat.bean;

/**
 * 打招呼语
 */
public class HelloBean extends BaseBean {
    /** 招呼内容，可能含表情 */
    private String historyMesage = "";

    public String getHistoryMesage() {
        return historyMesage;
    }
}
