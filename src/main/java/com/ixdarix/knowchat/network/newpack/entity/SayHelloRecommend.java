/*
 * Serializable recommendation entry whose id, nickname and avatar are read-only, plus a mutable
 * selection flag.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import java.io.Serializable;

/**
 * 推荐打招呼的女生；selected 为弹窗中是否选中
 */
public class SayHelloRecommend implements Serializable {
    private String memberID = "";
    private String nickname = "";
    private String iconImage = "";
    /**
     * Starts true, so each recommendation counts as chosen until setSelected clears it.
     */
    private boolean selected = true;

    public String getMemberID() {
        return memberID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconImage() {
        return iconImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
