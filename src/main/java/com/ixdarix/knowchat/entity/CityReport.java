/*
 * Reports the member's city to the MemberCityReport port. The constructor keeps the city, and
 * report builds the URL and body and hands the request to the shared RequestManager queue.
 */
package com.ixdarix.knowchat.entity;

import com.android.volley.Request;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;

import java.util.UUID;

/**
 * 上报所在城市
 */
public class CityReport {

    /**
     * Sent as given inside the City tag.
     */
    private final String city;

    public CityReport(String city) {
        this.city = city;
    }

    public void report() {
        // A fresh 32-character upper-case Unid is made for each report, so repeated reports use
        // distinct URLs.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        // Both listeners are null, so the reply is not handled here.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST,
                ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=MemberCityReport",
                null, null);
        // The member id is read from UserManager when report runs, not when the object is built. A
        // login change in between therefore sends the newer id.
        request.setBody("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemberCityReportOnPack>"
                + "<MemberID>" + UserManager.getMemberId() + "</MemberID>"
                + "<City>" + city + "</City>"
                + "</MemberCityReportOnPack>");
        RequestManager.getInstance().add(request);
    }
}
