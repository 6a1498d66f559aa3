/*
 * Builds the DynamicPraiseOnPack body for one like or unlike and posts it through the caller's
 * Volley queue as soon as send is called.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixdarix.knowchat.request.HttpRequest;

/**
 * 点赞 / 取消点赞动态。界面已先行改变，结果不回显
 */
public class LikeRequest {

    public static void send(boolean isLike, String myMemberId, String memberId, String dynamicId, RequestQueue queue) {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><DynamicPraiseOnPack>"
                + "<MyMemberID>" + myMemberId + "</MyMemberID>"
                + "<MemberID>" + memberId + "</MemberID>"
                + "<DynamicID>" + dynamicId + "</DynamicID>"
                + "<Praise>" + (isLike ? "Yes" : "No") + "</Praise>"
                + "</DynamicPraiseOnPack>";
        // Both listeners are empty, so a reply or a network error is dropped without reaching the
        // caller.
        HttpRequest request = new HttpRequest(Request.Method.POST, ServiceUrls.get("DynamicPraise"), response -> {
        }, error -> {
        });
        request.setRequestBody(body);
        queue.add(request);
    }
}
