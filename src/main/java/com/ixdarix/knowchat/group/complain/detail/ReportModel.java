/*
 * Builds the report submission request by sending the pack's XML to the KnowReportIncrease service
 * URL with the given listener. The request is returned for the caller to run.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.android.volley.Request;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.RequestFactory;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;

/**
 * 举报请求
 */
class ReportModel {

    Request increaseReport(KnowReportIncreaseOnPack request, BaseNetworkListener listener) {
        return RequestFactory.newRequest(ServiceUrls.get("KnowReportIncrease"), request.getXml(), listener, null);
    }
}
