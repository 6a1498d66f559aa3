/*
 * Fetches share-text configs after login and caches them in preferences as JSON. execute sends a
 * POST with the member ID; on a response, onWordConfigs parses it and saves the list through
 * saveAppWordConfigs, under the single key KEY_WORD_CONFIGS. getAppWordConfigs reads the same key
 * back, so it returns whatever the last successful fetch stored, or an empty list before the first
 * one.
 */
package com.ixdarix.knowchat.entity;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.onpack.AppWordConfigBrowseNewOnPack;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后初始化：拉取分享文案配置并缓存，分享界面从缓存读取
 */
public class StartupTask {

    private static final String KEY_WORD_CONFIGS = "AppWordConfigs";

    public void execute(Activity activity) {
        AppWordConfigBrowseNewOnPack onPack = new AppWordConfigBrowseNewOnPack(UserManager.getMemberId());
        // The error listener is null, so a failed request has no callback here and the cache is
        // left untouched.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getAppWordConfigBrowseNewUrl(),
                response -> onWordConfigs(response), null);
        // The body must be set before the request is queued.
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request, activity);
    }

    private static void onWordConfigs(String response) {
        AppWordConfig.ResultSet resultSet = AppWordConfig.ResultSet.parse(response);
        // 失败时保留上次缓存
        if (resultSet != null && resultSet.returnFlag != null && resultSet.returnFlag.startsWith("#SUCCESS#")) {
            saveAppWordConfigs(resultSet.configs);
        }
    }

    /**
     * 缓存文案配置
     */
    public static void saveAppWordConfigs(List<AppWordConfig> configs) {
        // A null list is ignored, so the earlier cache stays; an empty list overwrites it with
        // "[]".
        if (configs != null) {
            PreferenceHelper.putString(KEY_WORD_CONFIGS, AppCore.getInstance().getJsonConverter().toJson(configs));
        }
    }

    /**
     * 缓存的文案配置，没有时返回空列表
     */
    public static List<AppWordConfig> getAppWordConfigs(Context context) {
        String json = PreferenceHelper.getString(KEY_WORD_CONFIGS);
        // An empty or missing cache entry gives a fresh empty list; otherwise the stored JSON is
        // turned back into the list, so a corrupt entry surfaces as the converter's own failure.
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return AppCore.getInstance().getJsonConverter().fromJson(json, new TypeToken<List<AppWordConfig>>() {
        }.getType());
    }
}
