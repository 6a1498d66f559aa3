/*
 * Copies ReturnFlag, ReturnText and DownloadUrl from a parsed field map into any BasicToPack
 * subclass and returns that same instance, so it can be chained.
 */
package com.ixdarix.knowchat.network.topack;

import java.util.Map;

/**
 * 应答包的公共字段
 */
public class PackFields {

    /** 填入基类的 ReturnFlag、ReturnText、DownloadUrl */
    static <T extends BasicToPack> T fill(T pack, Map<String, String> fields) {
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        pack.downloadUrl = fields.get("DownloadUrl");
        return pack;
    }
}
