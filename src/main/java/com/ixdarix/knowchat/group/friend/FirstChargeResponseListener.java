/*
 * Volley success listener that parses the response string into FirstChargeInfo. Only when parsing
 * gives an object with non-empty content does it start FirstChargeActivity from the fragment's
 * activity with that content.
 */
package com.ixdarix.knowchat.group.friend;

import com.android.volley.Response;
import com.zalravan.common.FirstChargeActivity;
import com.ixdarix.knowchat.entity.FirstChargeInfo;
import com.ixdarix.knowchat.utils.StringUtils;

class FirstChargeResponseListener implements Response.Listener<String> {
    final MakeFriendFragment owner;

    FirstChargeResponseListener(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        handleResponse(result);
    }

    /**
     * onResponse only delegates here, so callers can run the same handling on a string that did
     * not come from Volley.
     */
    public void handleResponse(String result){

        FirstChargeInfo firstChargeInfo = FirstChargeInfo.parse(result);
        if (null != firstChargeInfo && StringUtils.isNotEmpty(firstChargeInfo.content)) {
            FirstChargeActivity.start(owner.getActivity(), firstChargeInfo.content);
        }
    }
}
