/*
 * Carries the channel, IMEI and device-service id for upload. buildBody serializes these three
 * public fields with Gson to form the request body. buildUrl targets the DeviceInfoUpload port
 * with a new random Unid on each call.
 */
package com.ixdarix.knowchat.entity.device;

import com.google.gson.Gson;
import com.ixdarix.knowchat.config.ServerConfig;

import java.util.UUID;

/**
 * 设备信息上报：渠道、IMEI 与设备服务返回的ID
 */
public class DeviceRequest {

    public String channel = "";
    public String imei = "";
    public String smDid = "";

    public String buildUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=DeviceInfoUpload";
    }

    public String buildBody() {
        return new Gson().toJson(this);
    }
}
