/*
 * Returns its argument unchanged and throws NullPointerException when it is null.
 */
package com.ixdarix.knowchat.utils;

/**
 * 泛型辅助
 */
public class GenericUtils {

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
