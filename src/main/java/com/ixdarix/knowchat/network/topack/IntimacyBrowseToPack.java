/*
 * Response with separate female and male member lists plus two paging strings. The app-wide JSON
 * converter fills the fields through parse.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.bean.IntimacyMembersBean;

import java.util.List;

public class IntimacyBrowseToPack extends BasicToPack {

    public List<IntimacyMembersBean> getFemaleMembers() {
        return femaleMembers;
    }

    public List<IntimacyMembersBean> getMaleMembers() {
        return maleMembers;
    }

    /**
     * Neither list has an initial value, so each getter returns null unless the converter sets
     * that list.
     */
    private List<IntimacyMembersBean> femaleMembers;
    private List<IntimacyMembersBean> maleMembers;
    /**
     * Paging values are kept as text that defaults to empty; any numeric or boolean reading is
     * left to callers.
     */
    private String startIndex = "";
    private String isListEnd = "";

    public String getStartIndex() {
        return startIndex;
    }

    public String getIsListEnd() {
        return isListEnd;
    }

    /**
     * When conversion throws, the stack trace is printed and null is returned.
     */
    public static IntimacyBrowseToPack parse(String in) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(in, IntimacyBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
