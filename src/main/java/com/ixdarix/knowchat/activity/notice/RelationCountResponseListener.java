/*
 * Parses the relation-count response string and, on success, writes the four counts into the
 * fragment's count labels.
 */
package com.ixdarix.knowchat.activity.notice;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.newpack.topack.RelationCountBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class RelationCountResponseListener implements Response.Listener {

    final NoticeRelationFragment fragment;

    RelationCountResponseListener(NoticeRelationFragment noticeRelationFragment) {
        this.fragment = noticeRelationFragment;
    }

    @Override
    public void onResponse(Object obj) {
        // The response is cast to String, so the request must deliver a string body.
        parseCountResponse((String) obj);
    }

    public void parseCountResponse(String str) {
        RelationCountBrowseToPack toPack = RelationCountBrowseToPack.parse(str);
        // A failed parse, a missing return flag or missing return text ends here and leaves the
        // labels unchanged.
        if (toPack == null || toPack.returnFlag == null || toPack.returnText == null) {
            return;
        }
        StringUtils.handleReturnText(toPack.returnText);
        // Only flags starting with "#SUCCESS#" update the labels; an empty count becomes "0"
        // through setCountText.
        if (toPack.returnFlag.startsWith("#SUCCESS#")) { // 成功
            fragment.setCountText(fragment.tvIntimacyNum, toPack.getIntimacyFriendCount());
            fragment.setCountText(fragment.tvFriendNum, toPack.getFriendCount());
            fragment.setCountText(fragment.tvAttentionNum, toPack.getMyAttentionCount());
            fragment.setCountText(fragment.tvFansNum, toPack.getFansCount());
        }
    }
}
