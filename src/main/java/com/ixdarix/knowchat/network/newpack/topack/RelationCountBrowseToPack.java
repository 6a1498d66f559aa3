/*
 * Wraps a JSON reply with four relationship counts held as strings. The counts are read-only from
 * outside because there are no setters. The static parse returns null when the converter throws.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public class RelationCountBrowseToPack extends BasicToPack {

    /**
     * Each count starts as an empty string, not "0", so callers converting to numbers must handle
     * the empty case.
     */
    private String friendCount = "";
    private String fansCount = "";
    private String myAttentionCount = "";
    private String intimacyFriendCount = "";

    public String getFriendCount() {
        return friendCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getMyAttentionCount() {
        return myAttentionCount;
    }

    public String getIntimacyFriendCount() {
        return intimacyFriendCount;
    }

    public static RelationCountBrowseToPack parse(String relationCountBrowsePackStr) {
        RelationCountBrowseToPack relationCountBrowsePack = null;
        try {
            relationCountBrowsePack = AppCore.getInstance().getJsonConverter()
                    .fromJson(relationCountBrowsePackStr, RelationCountBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relationCountBrowsePack;
    }
}
