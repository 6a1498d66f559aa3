/*
 * Reuses the AdvertisementBrowse request and parsing. It then copies the reply flag and text into
 * returnFlag and returnText. The inherited handleResult and handleMessage of the returned pack
 * stay empty.
 */
package com.ixdarix.knowchat.entity;

/**
 * 交友列表顶部广告：请求报文与应答（与聊场广告同一接口，应答字段名不同）
 */
public class AdvertisementPack extends AdvertisementBrowse {

    /**
     * Reply flag and text under the names that the friends-list code reads. Only parse fills them.
     */
    public String returnFlag;
    public String returnText;

    public AdvertisementPack(String memberId, String location) {
        super(memberId, location);
    }

    /** 无法解析时返回 null */
    public static AdvertisementPack parse(String xml) {
        AdvertisementBrowse browse = AdvertisementBrowse.parse(xml);
        if (browse == null) {
            return null;
        }
        AdvertisementPack pack = new AdvertisementPack("", "");
        pack.returnFlag = browse.handleResult;
        // A null message becomes "". The flag is copied as is and may be null.
        pack.returnText = browse.handleMessage == null ? "" : browse.handleMessage;
        pack.advertisements = browse.advertisements;
        return pack;
    }
}
