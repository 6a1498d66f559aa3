/*
 * Builds the share-story popup query request by handing the pack and the listener to a new
 * RequestBuilder on each call.
 */
package com.ixdarix.knowchat.group.provide;

import com.android.volley.Request;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.network.onpack.homepage.ShareStoryPopQueryOnPack;

/**
 * 功能：分享故事弹窗的查询请求
 */
public class ShareStoryPopRequester {

    public Request buildRequest(ShareStoryPopQueryOnPack onPack, BaseNetworkListener listener) {
        return new RequestBuilder().build(onPack, listener);
    }
}
