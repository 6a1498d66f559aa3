/*
 * Reads the route URL carried with a message from JSON.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 消息附带的跳转信息（JSON）：RouteUrl 为点击通知后打开的路由
 */
public class RouterToPack {

    private String routeUrl = "";

    public String getRouteUrl() {
        return routeUrl;
    }

    /**
     * 空串或无法解析时返回没有路由的包，不返回 null
     */
    public static RouterToPack parse(String json) {
        RouterToPack pack = null;
        if (StringUtils.isNotEmpty(json)) {
            try {
                pack = AppCore.getInstance().getJsonConverter().fromJson(json, RouterToPack.class);
            } catch (Exception e) {
                pack = null;
            }
        }
        // The fallback's route URL is an empty string, so callers test for emptiness rather than
        // null; a null converter result also ends here.
        return pack == null ? new RouterToPack() : pack;
    }
}
