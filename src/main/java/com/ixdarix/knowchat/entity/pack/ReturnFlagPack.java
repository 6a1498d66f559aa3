/*
 * Builds the device status check request and reads its JSON reply. A caller builds it with a
 * device id, posts getBody to getUrl, then hands the reply to parse. parse returns a fresh pack
 * holding returnFlag, returnText and deviceStatus.
 */
package com.ixdarix.knowchat.entity.pack;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 设备状态校验：请求带会员ID和设备标识，应答 DeviceStatus 为 "0" 表示设备已失效
 */
public class ReturnFlagPack {

    public String returnFlag;
    public String returnText;
    public String deviceStatus;

    private String deviceId = "";

    public ReturnFlagPack() {
    }

    public ReturnFlagPack(String deviceId) {
        // A null device id becomes empty, so the body always has a DeviceID string.
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getUrl() {
        return ServiceUrls.get("DeviceStatusCheck");
    }

    public String getBody() {
        JsonObject body = new JsonObject();
        body.addProperty("MemberID", UserManager.getMemberId());
        body.addProperty("DeviceID", deviceId);
        return body.toString();
    }

    /**
     * 无法解析时返回 null
     */
    public static ReturnFlagPack parse(String json) {
        try {
            // Malformed text, a non-object root, or a field that is JSON null throws here or
            // below. The catch turns it into null.
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            ReturnFlagPack pack = new ReturnFlagPack();
            // A missing key leaves that field null and does not fail the whole parse.
            pack.returnFlag = object.has("ReturnFlag") ? object.get("ReturnFlag").getAsString() : null;
            pack.returnText = object.has("ReturnText") ? object.get("ReturnText").getAsString() : null;
            pack.deviceStatus = object.has("DeviceStatus") ? object.get("DeviceStatus").getAsString() : null;
            return pack;
        } catch (Exception e) {
            return null;
        }
    }
}
