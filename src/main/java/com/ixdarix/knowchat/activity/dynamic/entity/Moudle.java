/*
 * Holds one module of a customised list: name, tips text, quantity label and its member albums.
 * Empty strings and an empty list are the defaults, so getters return null only after a setter was
 * given null.
 */
package com.ixdarix.knowchat.activity.dynamic.entity;

import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制列表的一个模块：名称、提示、数量标签与其中的会员相册
 */
public class Moudle {
    private String subMoudleName = "";
    private String tipsText = "";
    private String quantityLabel = "";
    private List<MemberAlbum> memberAlbums = new ArrayList<>();

    public String getSubMoudleName() {
        return subMoudleName;
    }

    public void setSubMoudleName(String subMoudleName) {
        this.subMoudleName = subMoudleName;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }

    public String getQuantityLabel() {
        return quantityLabel;
    }

    public void setQuantityLabel(String quantityLabel) {
        this.quantityLabel = quantityLabel;
    }

    public List<MemberAlbum> getMemberAlbums() {
        return memberAlbums;
    }

    /**
     * The caller's list itself is stored, so later changes to it show through getMemberAlbums.
     */
    public void setMemberAlbums(List<MemberAlbum> memberAlbums) {
        this.memberAlbums = memberAlbums;
    }
}
