/*
 * Joins count and max with a slash; neither value is range-checked.
 */
package com.ixdarix.knowchat.common.manager;

/**
 * 数量提示文字，如 "3/9"
 */
public class CountTextManager {

    public static String format(int count, int max) {
        return count + "/" + max;
    }
}
