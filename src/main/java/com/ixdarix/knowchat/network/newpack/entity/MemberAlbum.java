/*
 * Describes one row of a member list for a BaseRecyclerViewAdapterHelper multi-type adapter:
 * getItemType returns the public type field, which selects normal, divider or guide rendering.
 * Member strings sit beside client-only flags for list end and the intimacy animation, and beside
 * public guide fields. Every string starts empty except intimacyValue, which starts as "1".
 */
package com.ixdarix.knowchat.network.newpack.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public class MemberAlbum extends BasicToPack implements MultiItemEntity {

    private String memberID = "";

    private String coverImage = "";

    //头像挂件url
    private String headPendantUrl = "";

    private String nickname = "";

    private String certState = "";

    private String userInfo = "";

    private String coverStoryName = "";

    private String intimacyState = "";

    private String onlineState = "";

    //业务添加 是否已经加载至列表尾部  true：列表尾
    private boolean isListEnd = false;

    //业务添加 是否执行亲密度更新动画，在每次更新但未刷新列表时，值为true，列表刷新后改成false
    private boolean doAddIntimacyAnim = false;

    //业务添加 此次"增加"的亲密度值（每次更新时，即使是重复更新，该值都会重新赋值）
    private String intimacyValue = "1";

    public static final int TYPE_NORMAL = 0;//正常item
    public static final int TYPE_LINE = 1;//分割线
    public static final int TYPE_GUIDE = 2;
    /**
     * Defaults to TYPE_NORMAL, so an item built without setting type is reported as a normal item.
     */
    public int type = TYPE_NORMAL;

    public String guideType = "";//引导类型 1:top 常规引导, 2:底部常驻引导
    /**
     * Like the other guide fields these are public and start empty; nothing in this class ties
     * them to type being TYPE_GUIDE.
     */
    public String guideTitle = "";
    public String guideDesc = "";
    public String guideIconUrl = "";
    public String guideActionName = "";//跳转名称
    public String routeUrl = "";//跳转url

    public String getHeadPendantUrl() {
        return headPendantUrl;
    }

    public void setHeadPendantUrl(String headPendantUrl) {
        this.headPendantUrl = headPendantUrl;
    }

    public String getIntimacyValue() {
        return intimacyValue;
    }

    public void setIntimacyValue(String intimacyValue) {
        this.intimacyValue = intimacyValue;
    }

    public boolean isDoAddIntimacyAnim() {
        return doAddIntimacyAnim;
    }

    /**
     * Callers own the true-then-false cycle described on the field; nothing in this class resets
     * it after the list refreshes.
     */
    public void setDoAddIntimacyAnim(boolean doAddIntimacyAnim) {
        this.doAddIntimacyAnim = doAddIntimacyAnim;
    }

    public boolean isListEnd() {
        return isListEnd;
    }

    public void setListEnd(boolean listEnd) {
        isListEnd = listEnd;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCertState() {
        return certState;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getCoverStoryName() {
        return coverStoryName;
    }

    public void setCoverStoryName(String coverStoryName) {
        this.coverStoryName = coverStoryName;
    }

    public String getIntimacyState() {
        return intimacyState;
    }

    public void setIntimacyState(String intimacyState) {
        this.intimacyState = intimacyState;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
