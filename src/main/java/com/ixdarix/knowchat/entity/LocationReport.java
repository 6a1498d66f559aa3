/*
 * Holds one longitude/latitude pair and, on report, posts it with the current member id to the
 * MemberLocationReport port through the shared request manager.
 */
package com.ixdarix.knowchat.entity;

import com.android.volley.Request;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;

import java.util.UUID;

/**
 * 上报当前位置（经纬度乘以 10^6 的整数）
 */
public class LocationReport {

    private final String longitude;
    private final String latitude;

    public LocationReport(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void report() {
        // A random UUID with dashes removed and letters uppercased, 32 hex characters, so each
        // report call gets a new Unid.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST,
                ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=MemberLocationReport",
                null, null);
        // The member id is read from UserManager when report runs, not when the object is built.
        request.setBody("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberLocationReportOnPack>"
                + "<MemberID>" + UserManager.getMemberId() + "</MemberID>"
                + "<Longitude>" + longitude + "</Longitude>"
                + "<Latitude>" + latitude + "</Latitude>"
                + "</MemberLocationReportOnPack>");
        RequestManager.getInstance().add(request);
    }
}
