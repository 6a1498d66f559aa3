/*
 * Posts the face-detection flag for a finished call to the ChatCallFaceStatus port as a
 * fire-and-forget request. One shared instance is used.
 */
package com.ixdarix.knowchat.entity;

import com.android.volley.RequestQueue;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.HttpRequest;

/**
 * 通话中人脸检测结果上报（ChatCallFaceStatus）：通话结束时上报本次通话是否检测到人脸
 */
public class CallStatusUploader {

    /**
     * Eager single instance with no state.
     */
    private static final CallStatusUploader instance = new CallStatusUploader();

    public static CallStatusUploader getInstance() {
        return instance;
    }

    /**
     * @param callType 通话类型，"1" 为视频
     * @param faceFlag "1" 检测到过人脸，"0" 没有
     */
    public void upload(RequestQueue queue, String callId, String callType, String faceFlag) {
        // Method 1 is POST. The empty listeners mean the caller never learns whether the upload
        // succeeded.
        HttpRequest request = new HttpRequest(1, ServiceUrls.get("ChatCallFaceStatus"), response -> { }, error -> { }, null);
        request.setBody(XmlFields.pack("ChatCallFaceStatusOnPack", "CallID", callId, "CallType", callType, "FaceFlag", faceFlag));
        queue.add(request);
    }
}
