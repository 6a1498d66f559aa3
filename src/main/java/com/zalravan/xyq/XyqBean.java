/*
 * Pair of a wish code and its notice text, both fixed at construction.
 */
package com.zalravan.xyq;

/**
 * 小心愿通知：编号与文字
 */
public class XyqBean {
    public final String code;
    public final String noticeText;

    public XyqBean(String code, String noticeText) {
        this.code = code;
        this.noticeText = noticeText;
    }
}
