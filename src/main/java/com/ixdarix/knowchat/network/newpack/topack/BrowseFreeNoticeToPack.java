/*
 * Holds a JSON reply with free notice counts, tips, profile display strings, avatar pendant image
 * URLs, clip URLs and personality tag configs. The static parse builds it through the app's shared
 * JSON converter. All fields are private and reached through plain getters and setters. String
 * fields start as empty strings and list fields as empty lists, and parse returns null when the
 * converter throws.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

public class BrowseFreeNoticeToPack extends BasicToPack {

    public String getSenderAvatarPendantImgUrl() {
        return senderAvatarPendantImgUrl;
    }

    public void setSenderAvatarPendantImgUrl(String senderAvatarPendantImgUrl) {
        this.senderAvatarPendantImgUrl = senderAvatarPendantImgUrl;
    }

    public String getPickerAvatarPendantImgUrl() {
        return pickerAvatarPendantImgUrl;
    }

    public void setPickerAvatarPendantImgUrl(String pickerAvatarPendantImgUrl) {
        this.pickerAvatarPendantImgUrl = pickerAvatarPendantImgUrl;
    }

    private String freeNoticeCount = "";
    private String freeDialTips = "";
    /**
     * Starts empty rather than null, so callers can iterate without a null check as long as no
     * setter or parse has set it to null.
     */
    private List<PersonalityTagConfigPack> personalityTagConfigPacks = new ArrayList<>();
    private String pickerAvatarPendantImgUrl = "";
    private String senderAvatarPendantImgUrl = "";
    /**
     * Holds URL strings in list order, with the same empty-list default.
     */
    private List<String> clipUrls = new ArrayList<>();
    private String showBasicInfo = "";
    private String personalSignature = "";
    private String intimacyValue = "";
    /**
     * Stored as a string like every other scalar field here; callers that need a number must
     * convert it themselves.
     */
    private String base_data_number = "";
    private String onlineState = "";
    private String gender = "";

    private String more_data_number = "";
    private String label_number = "";

    public String getFreeNoticeCount() {
        return freeNoticeCount;
    }

    public void setFreeNoticeCount(String freeNoticeCount) {
        this.freeNoticeCount = freeNoticeCount;
    }

    public String getFreeDialTips() {
        return freeDialTips;
    }

    public void setFreeDialTips(String freeDialTips) {
        this.freeDialTips = freeDialTips;
    }

    /**
     * Returns the live list, so changes made through it change this pack.
     */
    public List<PersonalityTagConfigPack> getPersonalityTagConfigPacks() {
        return personalityTagConfigPacks;
    }

    /**
     * Stores the given reference without copying; passing null replaces the default empty list
     * with null.
     */
    public void setPersonalityTagConfigPacks(List<PersonalityTagConfigPack> personalityTagConfigPacks) {
        this.personalityTagConfigPacks = personalityTagConfigPacks;
    }

    public List<String> getClipUrls() {
        return clipUrls;
    }

    public void setClipUrls(List<String> clipUrls) {
        this.clipUrls = clipUrls;
    }

    public String getShowBasicInfo() {
        return showBasicInfo;
    }

    public void setShowBasicInfo(String showBasicInfo) {
        this.showBasicInfo = showBasicInfo;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getIntimacyValue() {
        return intimacyValue;
    }

    public void setIntimacyValue(String intimacyValue) {
        this.intimacyValue = intimacyValue;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBase_data_number() {
        return base_data_number;
    }

    public void setBase_data_number(String base_data_number) {
        this.base_data_number = base_data_number;
    }

    public String getMore_data_number() {
        return more_data_number;
    }

    public void setMore_data_number(String more_data_number) {
        this.more_data_number = more_data_number;
    }

    public String getLabel_number() {
        return label_number;
    }

    public void setLabel_number(String label_number) {
        this.label_number = label_number;
    }

    /**
     * The converter builds the object from the JSON text. Any exception it throws is printed and
     * swallowed, leaving null as the result, so callers must null-check before reading fields.
     */
    public static BrowseFreeNoticeToPack parse(String browseFreeNoticeToPackStr ) {
        BrowseFreeNoticeToPack browseFreeNoticeToPack = null;
        try {
            browseFreeNoticeToPack = AppCore.getInstance().getJsonConverter().fromJson(browseFreeNoticeToPackStr,
                    BrowseFreeNoticeToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return browseFreeNoticeToPack;
    }
}
