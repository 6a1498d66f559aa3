/*
 * Describes this client, stores it as Gson JSON under one preference key, and builds the
 * ClientInfoSubmit port URL. load returns null until save has stored something. save writes the
 * whole object, so serverDeviceId is kept only if it is set before save is called.
 */
package com.ixdarix.knowchat.entity.device;

import android.content.Context;

import com.google.gson.Gson;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.UUID;

/**
 * 客户端信息：首次启动时提交，服务器返回设备ID后保存在本地
 */
public class ClientInfo {

    private static final String KEY_CLIENT_INFO = "client_info";

    public String deviceToken = "";
    public String model = "";
    public String osVersion = "";
    public String remark = "";
    /** 服务器分配的设备ID */
    public String serverDeviceId = "";

    /** 本地保存的客户端信息，没有时返回 null */
    public static ClientInfo load(Context context) {
        String json = PreferenceHelper.getString(KEY_CLIENT_INFO);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // The context argument is unused; only the stored JSON decides the result.
        return new Gson().fromJson(json, ClientInfo.class);
    }

    public void save() {
        PreferenceHelper.putString(KEY_CLIENT_INFO, toJson(this));
    }

    public String buildUrl() {
        // Each call makes a fresh Unid: a 36-character random UUID with its 4 dashes removed
        // leaves 32 hex characters, which are then upper-cased.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=ClientInfoSubmit";
    }

    public String toJson(ClientInfo clientInfo) {
        return new Gson().toJson(clientInfo);
    }
}
