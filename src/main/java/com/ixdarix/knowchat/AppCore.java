/*
 * Singleton that owns one Gson instance whose naming policy maps Java field names to
 * upper-camel-case JSON keys. For example, a field memberId reads and writes the key MemberId.
 */
package com.ixdarix.knowchat;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 应答 JSON 的转换器：字段名首字母大写对应 JSON 键
 */
public class AppCore {

    private static final AppCore instance = new AppCore();
    private final Gson jsonConverter = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create();

    public static AppCore getInstance() {
        return instance;
    }

    public Gson getJsonConverter() {
        return jsonConverter;
    }
}
