/*
 * Read-only data for one recommended member card: cover image, cover story name, city code, video
 * and audio prices, and the two enable flags. All are Strings that default to empty.
 */
package com.ixdarix.knowchat.bean;

/**
 * 推荐会员卡片
 */
public class RecommendMemberBean extends BaseBean {
    private String coverImage1 = "";
    private String coverStoryName = "";
    /** 城市编码 */
    private String city = "";
    /**
     * Prices are kept as raw Strings; this class does no parsing or formatting.
     */
    private String videoPrice = "";
    private String audioPrice = "";
    /** "Allow" 时可视频 */
    private String videoEnabled = "";
    /** "Allow" 时可语音 */
    private String audioEnabled = "";

    public String getCoverImage1() {
        return coverImage1;
    }

    public String getCoverStoryName() {
        return coverStoryName;
    }

    public String getCity() {
        return city;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getAudioPrice() {
        return audioPrice;
    }

    public String getVideoEnabled() {
        return videoEnabled;
    }

    public String getAudioEnabled() {
        return audioEnabled;
    }
}
