/*
 * Volley success listener that parses the response as a BrowseFreeNoticeToPack. On success it
 * passes the three counts it carries, together with the stored area number, charge flag and
 * source, to EventTracker.trackOneKeyCallSent.
 */
package com.ixdarix.knowchat.common.manager;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.BrowseFreeNoticeToPack;
import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 取得对方资料数后上报一键招呼
 */
class BrowseFreeNoticeListener implements Response.Listener<String> {

    final String userAreaNum;
    final boolean isCharged;
    final String source;

    BrowseFreeNoticeListener(String userAreaNum, boolean isCharged, String source) {
        this.userAreaNum = userAreaNum;
        this.isCharged = isCharged;
        this.source = source;
    }

    @Override
    public void onResponse(String response) {
        BrowseFreeNoticeToPack data = BrowseFreeNoticeToPack.parse(response);
        // A null parse or an unsuccessful response records nothing.
        if (data != null && data.success()) {
            // Each count string goes through NumberUtils.parseInt before tracking.
            EventTracker.trackOneKeyCallSent(userAreaNum, isCharged, source,
                    NumberUtils.parseInt(data.getBase_data_number()),
                    NumberUtils.parseInt(data.getMore_data_number()),
                    NumberUtils.parseInt(data.getLabel_number()));
        }
    }
}
