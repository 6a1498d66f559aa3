/*
 * Plain holder for one chat-hall card; its string fields start empty rather than null, and
 * isDoLottieAnim starts false.
 */
package com.ixdarix.knowchat.entity;

/**
 * 聊场卡片：一位提供者的相册信息与通话价格
 */
public class MemberAlbum {
    public String memberID = "";
    public String nickname = "";
    public String coverImage = "";
    public String city = "";
    public String hotValue = "";
    public String coverStoryName = "";
    /** "Allow" 时可视频 / 语音 */
    public String videoEnabled = "";
    public String audioEnabled = "";
    public String videoPrice = "";
    public String audioPrice = "";
    public String isSVip = "";
    public boolean isDoLottieAnim = false;
}
