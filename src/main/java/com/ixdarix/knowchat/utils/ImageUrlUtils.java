/*
 * Prefixes relative image paths with the server host from ServerConfig.
 */
package com.ixdarix.knowchat.utils;

import com.ixdarix.knowchat.config.ServerConfig;

/**
 * 图片地址：服务器给出的相对路径补全为完整地址
 */
public class ImageUrlUtils {

    private static final ImageUrlUtils instance = new ImageUrlUtils();

    public static ImageUrlUtils getInstance() {
        return instance;
    }

    /** 空串与完整地址原样返回，其余按服务器地址补全 */
    public String resolveImageUrl(String url) {
        // "http" also matches https addresses. Any other value is joined as it is, so "img/a.jpg"
        // becomes serverHost + "img/a.jpg" with no separator added.
        if (StringUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("/") || url.startsWith("file:")) {
            return url == null ? "" : url;
        }
        return ServerConfig.serverHost + url;
    }
}
