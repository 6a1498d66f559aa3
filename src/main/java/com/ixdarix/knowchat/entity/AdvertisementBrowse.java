/*
 * Builds the AdvertisementBrowse request for one ad location and turns its reply into a result
 * object. The request side uses memberId and location. parse hands the XML to
 * AdvertisementListToPack and copies that object's flag, text and advertisement list into a fresh
 * instance.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.network.newpack.topack.AdvertisementListToPack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊场列表顶部轮播广告：请求报文与应答
 */
public class AdvertisementBrowse {

    public String memberId = "";
    /** 广告位：RecommendAdvertise、FreeAdvertise、PopularAdvertise、RookieAdvertise、FriendsAdvertise */
    public String location = "";

    /**
     * Reply fields. Only parse fills them; a request-side instance keeps them empty.
     */
    public String handleResult = "";
    public String handleMessage = "";
    public List<Advertisement> advertisements = new ArrayList<>();

    public AdvertisementBrowse(String memberId, String location) {
        this.memberId = memberId;
        this.location = location;
    }

    public String getUrl() {
        // A new upper-case Unid with its dashes removed is made on every call, so each URL is
        // unique.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=AdvertisementBrowse";
    }

    public String getXml() {
        // memberId and location are inserted as given between their tags.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><AdvertisementBrowseOnPack><MemberID>" + memberId
                + "</MemberID><Location>" + location + "</Location></AdvertisementBrowseOnPack>";
    }

    /** 无法解析时返回 null */
    public static AdvertisementBrowse parse(String xml) {
        AdvertisementListToPack pack = AdvertisementListToPack.parseAdvertisements(xml);
        if (pack == null) {
            return null;
        }
        // Built with empty memberId and location, because only the result fields and the list come
        // from the reply.
        AdvertisementBrowse browse = new AdvertisementBrowse("", "");
        browse.handleResult = pack.returnFlag;
        browse.handleMessage = pack.returnText;
        // This is the parser's list itself, not a copy.
        browse.advertisements = pack.advertisements;
        return browse;
    }
}
