/*
 * Encrypts UTF-8 text with AES into Base64 text and decrypts it back. Both sides must pass the
 * same key string.
 */
package com.ixdarix.knowchat.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密：AES（密钥取前16字节，不足补0），结果为 Base64 文本
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keyOf(String key) {
        // copyOf cuts the key or pads it with zero bytes to exactly 16 bytes, which makes an
        // AES-128 key. A 20-byte key uses only its first 16 bytes, and a multi-byte character can
        // be split at that boundary.
        byte[] bytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        return new SecretKeySpec(bytes, "AES");
    }

    public static String encrypt(String content, String key) throws Exception {
        // A new Cipher is made on every call, because a Cipher instance holds state and cannot be
        // shared across threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        // The basic Base64 decoder throws on whitespace, so leading and trailing spaces and
        // newlines are trimmed first. Line breaks inside the text still fail.
        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(content.trim()));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
