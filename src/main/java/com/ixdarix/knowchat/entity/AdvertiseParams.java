/*
 * Holds a name-to-value map of filter parameters. setParams keeps the caller's map reference, and
 * getParams returns that same map, so changes made through either are shared.
 */
package com.ixdarix.knowchat.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊场tab筛选参数，合并进当前tab的请求参数
 */
public class AdvertiseParams {

    private Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
