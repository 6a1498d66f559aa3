package com.ixdarix.knowchat.group.hall;

import com.ixdarix.knowchat.common.request.RequestBuilder;

/**
 * 大厅请求：与 RequestBuilder 相同
 */
public class HallRequestBuilder extends RequestBuilder {
}
