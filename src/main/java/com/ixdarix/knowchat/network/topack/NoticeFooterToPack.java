/*
 * Response with personality tag configurations, a list of clip URLs and basic profile text (a
 * show-info flag, signature and gender). The app-wide JSON converter fills these fields through
 * parse.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;

import java.util.ArrayList;
import java.util.List;

public class NoticeFooterToPack extends BasicToPack {
    /**
     * Both lists start empty, so the getters return a list when the JSON omits them, unless the
     * converter assigns another value.
     */
    private List<PersonalityTagConfigPack> personalityTagConfigPacks = new ArrayList<>();
    private List<String> clipUrls = new ArrayList<>();

    public List<PersonalityTagConfigPack> getPersonalityTagConfigPacks() {
        return personalityTagConfigPacks;
    }

    public List<String> getClipUrls() {
        return clipUrls;
    }

    public String getShowBasicInfo() {
        return showBasicInfo;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getGender() {
        return gender;
    }

    /**
     * All three strings default to empty text rather than null.
     */
    private String showBasicInfo = "";//是否展示用户基本信息
    private String personalSignature = "";
    private String gender = "";

    /**
     * Conversion errors are printed and mapped to null, so callers must check the result before
     * calling any getter.
     */
    public static NoticeFooterToPack parse(String in) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(in, NoticeFooterToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
