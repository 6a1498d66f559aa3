/*
 * Wraps a JSON reply that carries a list of member package detail entries. The static parse builds
 * it through the shared JSON converter and returns null instead of throwing when conversion fails.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

public class MemberPackageDetailBrowseToPack extends BasicToPack {

    /**
     * Defaults to an empty list; the setter stores the given reference as is, so a null argument
     * makes the getter return null.
     */
    private List<MemberPackageDetailDotPack> memberPackageDetailDtoPacks = new ArrayList<>();

    public List<MemberPackageDetailDotPack> getMemberPackageDetailDtoPacks() {
        return memberPackageDetailDtoPacks;
    }

    public void setMemberPackageDetailDtoPacks(List<MemberPackageDetailDotPack> memberPackageDetailDtoPackList) {
        this.memberPackageDetailDtoPacks = memberPackageDetailDtoPackList;
    }

    public static MemberPackageDetailBrowseToPack parse(String memberPackageDetailBrowseToPackStr) {
        MemberPackageDetailBrowseToPack memberPackageDetailBrowseToPack = null;
        try {
            memberPackageDetailBrowseToPack = AppCore.getInstance().getJsonConverter().fromJson(memberPackageDetailBrowseToPackStr,
                    MemberPackageDetailBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberPackageDetailBrowseToPack;
    }
}
