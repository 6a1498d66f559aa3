/*
 * Holds a JSON reply with guide display strings, a route URL, a start index, a list-end flag and a
 * list of member albums, built by parse through the shared JSON converter. The guide fields have
 * getters and setters. startIndex, isListEnd and memberAlbums are read-only from outside, so other
 * code can only read the values parse produced. parse returns null when the converter throws.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

public class MeetAlbumBrowseToPack extends BasicToPack {

    private String guideType = "";
    private String guideTitle = "";
    private String guideDesc = "";
    private String guideIconUrl = "";
    private String routeUrl = "";
    private String guideActionName = "";
    /**
     * Both are stored as strings; callers convert them if they need a number or a flag.
     */
    private String startIndex = "";
    private String isListEnd = "";
    private List<MemberAlbum> memberAlbums = new ArrayList<>();

    public String getGuideType() {
        return guideType;
    }

    public void setGuideType(String guideType) {
        this.guideType = guideType;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public String getGuideIconUrl() {
        return guideIconUrl;
    }

    public void setGuideIconUrl(String guideIconUrl) {
        this.guideIconUrl = guideIconUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getGuideActionName() {
        return guideActionName;
    }

    public void setGuideActionName(String guideActionName) {
        this.guideActionName = guideActionName;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getIsListEnd() {
        return isListEnd;
    }

    /**
     * Returns the live list; since there is no setter, this getter is the only way for outside
     * code to add to it or clear it.
     */
    public List<MemberAlbum> getMemberAlbums() {
        return memberAlbums;
    }

    public static MeetAlbumBrowseToPack parse(String meetAlbumBrowseToPackStr) {
        MeetAlbumBrowseToPack meetAlbumBrowseToPack = null;
        try {
            meetAlbumBrowseToPack = AppCore.getInstance().getJsonConverter().fromJson(meetAlbumBrowseToPackStr, MeetAlbumBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetAlbumBrowseToPack;
    }
}
