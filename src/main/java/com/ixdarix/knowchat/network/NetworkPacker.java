/*
 * Wraps one Gson instance: pack writes a packable as JSON and unpack reads JSON back into a given
 * class.
 */
package com.ixdarix.knowchat.network;

import com.google.gson.Gson;

/**
 * 消息体打包：字段名即 JSON 键名（各消息体的 parse 按同名键读回）
 */
public class NetworkPacker {

    private final Gson gson = new Gson();

    public String pack(NetworkPackable packable) {
        return gson.toJson(packable);
    }

    /** 按类读回打包的 JSON，失败返回 null */
    public <T> T unpack(String json, Class<T> type) {
        // Any parse failure is swallowed, so callers must check for null.
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
