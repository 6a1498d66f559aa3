/*
 * Reversible Base64 encoding of phone numbers as UTF-8, with no line breaks.
 */
package com.ixdarix.knowchat.common.manager;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存的手机号编码，避免明文存储
 */
public class PhoneNumberCodec {

    public static String encode(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        return Base64.encodeToString(phoneNum.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
