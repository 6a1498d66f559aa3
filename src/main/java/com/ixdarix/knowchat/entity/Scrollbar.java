package com.ixdarix.knowchat.entity;

/**
 * 拨打等待页滚动提示
 */
public class Scrollbar {
    /** 对应的拨打来源类型 */
    public String time = "";
    /** 提示文字 */
    public String content = "";
}
