/*
 * Asks the server to shorten a long sharing URL under code 10_132. The URL is fixed at
 * construction and packed as the single LongUrl field by XmlFields.pack. The endpoint is looked up
 * by key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;

/**
 * 生成短链接：把分享用的长链接换成短链
 */
public class GenerateShortChainOnPack extends BasicOnPack {

    private final String longUrl;

    public GenerateShortChainOnPack(String longUrl) {
        this.longUrl = longUrl;
    }

    public String getGenerateShortChainUrl() {
        return ServiceUrls.get("GenerateShortChain");
    }

    @Override
    public String getRequestCode() {
        return "10_132";
    }

    @Override
    public String getXml() {
        return XmlFields.pack("GenerateShortChainOnPack", "LongUrl", longUrl);
    }
}
