package com.ixdarix.knowchat.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** 任意一个为空即为 true */
    public static boolean isAnyEmpty(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /** null 变为空串，去掉首尾空白 */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** 服务器文本中的 "\n" 转为换行，null 变为空串 */
    public static String formatText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /** null 变为空串，其余原样 */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
