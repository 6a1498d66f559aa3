/*
 * Holds the tips-config request body and the parsed JSON reply. The public constructor keeps the
 * request JSON for getRequestBody. parse uses the private constructor, so a parsed instance has a
 * null requestBody and holds only returnCode, tipsShowTime and tips.
 */
package com.ixdarix.knowchat.entity;

import android.util.SparseArray;

import com.ixdarix.knowchat.config.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 提示文案配置：请求报文与应答（JSON）
 */
public class ServerResponse {

    public String returnCode;
    public String tipsShowTime;
    public SparseArray<String> tips;
    private String requestBody;

    private ServerResponse() {
    }

    public ServerResponse(String sourceJson) {
        this.requestBody = sourceJson;
    }

    public String getUrl() {
        // Each call makes a new 32-character uppercase hex Unid from a random UUID with its dashes
        // removed, so two calls give different URLs.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=ContentTipsConfigBrowse";
    }

    public String getRequestBody() {
        return requestBody;
    }

    /** 无法解析时返回 null */
    public static ServerResponse parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ServerResponse response = new ServerResponse();
            // optString yields "" for a missing key, so these two fields are never null.
            response.returnCode = object.optString("ReturnFlag");
            response.tipsShowTime = object.optString("TipsShowTime");
            response.tips = new SparseArray<>();
            JSONArray array = object.optJSONArray("Tips");
            // A missing Tips array leaves tips empty; an element that is not a JSON object throws,
            // and the whole parse returns null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject tip = array.getJSONObject(i);
                // Tips are keyed by their integer Code (0 when missing), so a repeated code keeps
                // the last Content.
                response.tips.put(tip.optInt("Code"), tip.optString("Content"));
            }
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
