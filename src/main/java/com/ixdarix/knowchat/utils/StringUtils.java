/*
 * Null-tolerant string helpers: empty and blank checks, null-safe equality, trimming, turning
 * literal backslash-n sequences in server text into line breaks, and UTF-8 URL encoding and
 * decoding. Most public methods only delegate to one core method (isEmpty, isBlank, isEqual,
 * normalize, nullToEmpty, formatText, encode), so changing a core method changes every method that
 * calls it. No String-returning method gives null back for a null argument; the boolean ones treat
 * null as empty or blank.
 */
package com.ixdarix.knowchat.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Only null or zero length counts, so " " is not empty; use isBlank when whitespace should
        // count as missing.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** 任意一个为空即为 true */
    public static boolean isAnyEmpty(CharSequence... texts) {
        // No arguments gives false; a null array itself, as opposed to a null element, makes the
        // for-each throw NullPointerException.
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
        // Replaces the two characters backslash and n, not an existing newline: the four
        // characters a, \, n, b become "a", a line break, "b".
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /** null 变为空串，其余原样 */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** null 或只含空白 */
    public static boolean isBlank(CharSequence text) {
        // String.trim only strips characters up to U+0020, so text made only of a full-width space
        // (U+3000) is not blank.
        return text == null || text.toString().trim().length() == 0;
    }

    /** 含非空白字符 */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /** 任意一个为 null 或只含空白即为 true */
    public static boolean isAnyBlank(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (isBlank(text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** 数组中任意一个为空即为 true */
    public static boolean hasEmpty(String[] texts) {
        return isAnyEmpty(texts);
    }

    /** 可为 null 的相等比较 */
    public static boolean isEqual(String a, String b) {
        // null equals only null; otherwise String.equals decides, so case and surrounding spaces
        // matter.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqualTo(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /** 去掉首尾空白，null 变为空串 */
    public static String trimText(String text) {
        return normalize(text);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    public static String valueOrEmpty(String text) {
        return nullToEmpty(text);
    }

    /** 服务器返回的提示文本转为显示文本（同 formatText） */
    public static String formatMessage(String text) {
        return formatText(text);
    }

    public static String toDisplayText(String text) {
        return formatText(text);
    }

    public static String parseReturnMessage(String text) {
        return formatText(text);
    }

    public static String parseReturnTip(String text) {
        return formatText(text);
    }

    public static String extractText(String text) {
        return formatText(text);
    }

    public static String handleReturnText(String text) {
        return formatText(text);
    }

    /** 个人简介行（年龄、城市等）：服务器文本转为显示文本 */
    public static String formatUserInfo(String text) {
        return formatText(text);
    }

    /** 服务器下发的 URL 编码文本解码，null 变为空串 */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Turns + into a space and decodes %XX sequences as UTF-8 bytes; a malformed escape
            // such as "%G1" throws IllegalArgumentException, which is caught so the input comes
            // back unchanged.
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** URL 参数编码（UTF-8），null 变为空串 */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form-style encoding: a space becomes + rather than %20, and each non-ASCII character
            // becomes its UTF-8 bytes as %XX.
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String urlEncode(String text) {
        return encode(text);
    }

    public static String encodeParam(String text) {
        return encode(text);
    }

    /** 网页地址后附加的会员参数 */
    public static String toUrlParams(String memberId) {
        // The result starts with ? and so opens a query string; a null memberId gives just
        // "?memberID=".
        return "?memberID=" + encode(memberId);
    }
}
