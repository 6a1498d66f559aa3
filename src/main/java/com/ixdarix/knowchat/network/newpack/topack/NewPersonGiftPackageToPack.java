/*
 * Wraps a JSON reply holding a list of one-day gifts, two content text strings and a login show
 * value, created by the static parse through the shared JSON converter. A converter exception is
 * printed and yields null.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.OneDayGift;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

public class NewPersonGiftPackageToPack extends BasicToPack {
    /**
     * Starts empty; the getter hands back this same list, and the setter swaps in the caller's
     * list without copying it.
     */
    private List<OneDayGift> oneDayGifts = new ArrayList<>();

    private String contentTextC = "";
    private String contentTextD = "";
    /**
     * Stored as a string like the two text fields; no conversion happens here.
     */
    private String loginShow = "";

    public List<OneDayGift> getOneDayGifts() {
        return oneDayGifts;
    }

    public String getContentTextC() {
        return contentTextC;
    }

    public void setContentTextC(String contentTextC) {
        this.contentTextC = contentTextC;
    }

    public String getContentTextD() {
        return contentTextD;
    }

    public void setContentTextD(String contentTextD) {
        this.contentTextD = contentTextD;
    }

    public void setOneDayGifts(List<OneDayGift> oneDayGifts) {
        this.oneDayGifts = oneDayGifts;
    }

    public String getLoginShow() {
        return loginShow;
    }

    public void setLoginShow(String loginShow) {
        this.loginShow = loginShow;
    }

    public static NewPersonGiftPackageToPack parse(String newPersonGiftPackageToPackStr){
        NewPersonGiftPackageToPack giftPackage =null;
        try {
            giftPackage= AppCore.getInstance().getJsonConverter().fromJson(newPersonGiftPackageToPackStr,NewPersonGiftPackageToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
         return giftPackage;
    }
}
