/*
 * Checks whether a call can be placed before dialing from a profile page, under code 17_131. The
 * caller fills dialer, picker, chat type, audio and video prices, free pick time and source type
 * through setters. All of them default to empty strings and are written in that fixed order,
 * without escaping. The endpoint is looked up by the OfferCallVerify key.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 主页拨打前校验：ChatType 为 PV 视频、PA 语音
 */
public class OfferCallVerifyOnPack extends BasicOnPack {

    private String dialer = "";
    private String picker = "";
    private String chatType = "";
    /**
     * Prices are kept as strings and passed through exactly as given. Both prices are sent
     * whichever chat type is chosen, so set both even for a single-mode call.
     */
    private String audioPrice = "";
    private String videoPrice = "";
    private String freePickTime = "";
    private String sourceType = "";

    public void setDialer(String dialer) {
        this.dialer = dialer;
    }

    public void setPicker(String picker) {
        this.picker = picker;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setAudioPrice(String audioPrice) {
        this.audioPrice = audioPrice;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setFreePickTime(String freePickTime) {
        this.freePickTime = freePickTime;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getRequestCode() {
        return "17_131";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><OfferCallVerifyOnPack>");
        sb.append("<Dialer>").append(dialer).append("</Dialer>");
        sb.append("<Picker>").append(picker).append("</Picker>");
        sb.append("<ChatType>").append(chatType).append("</ChatType>");
        sb.append("<AudioPrice>").append(audioPrice).append("</AudioPrice>");
        sb.append("<VideoPrice>").append(videoPrice).append("</VideoPrice>");
        sb.append("<FreePickTime>").append(freePickTime).append("</FreePickTime>");
        sb.append("<SourceType>").append(sourceType).append("</SourceType>");
        return sb.append("</OfferCallVerifyOnPack>").toString();
    }

    public String getOfferCallVerifyUrl() {
        return ServiceUrls.get("OfferCallVerify");
    }
}
