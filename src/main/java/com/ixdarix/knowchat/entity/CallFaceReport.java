/*
 * Sends the per-call face-detection report as a fire-and-forget POST through the queue the caller
 * passes in. One shared instance is used.
 */
package com.ixdarix.knowchat.entity;

import com.android.volley.RequestQueue;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.HttpRequest;

/**
 * 通话结束时上报本次通话是否检测到人脸（"1" 检测到过，"0" 从未检测到）
 */
public class CallFaceReport {

    /**
     * Eager single instance. It holds no state, so sharing it across callers needs no locking.
     */
    private static final CallFaceReport INSTANCE = new CallFaceReport();

    public static CallFaceReport getInstance() {
        return INSTANCE;
    }

    public void submit(RequestQueue queue, String callId, String faceUnityMode, String trackingFlag) {
        // Method 1 is Volley's POST. Both listeners are empty, so the reply and any failure are
        // ignored.
        HttpRequest request = new HttpRequest(1, ServiceUrls.get("CallFaceReport"), response -> { }, error -> { }, null);
        request.setBody(XmlFields.pack("CallFaceReportOnPack", "CallID", callId, "FaceUnityMode", faceUnityMode, "TrackingFlag", trackingFlag));
        queue.add(request);
    }
}
