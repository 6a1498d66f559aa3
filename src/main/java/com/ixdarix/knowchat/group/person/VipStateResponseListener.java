/*
 * Parses the VIP state query and sets the fragment's pendingFlag to true only when the query
 * succeeds with svip state 1. Any other parsed state clears the flag.
 */
package com.ixdarix.knowchat.group.person;

import com.android.volley.Response;
import com.ixdarix.knowchat.group.vip.topack.VIPStateQueryToPack;

class VipStateResponseListener implements Response.Listener<String> {
    final PersonHomeFragment fragment;
    VipStateResponseListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onResponse(String response) { handleVipState(response); }

    public void handleVipState(String response) {
        VIPStateQueryToPack toPack = VIPStateQueryToPack.parse(response);
        // A null pack, a missing or empty flag, or a non-success flag returns early and leaves
        // pendingFlag as it was.
        if (toPack == null || toPack.getReturnFlag() == null || toPack.getReturnFlag().length() <= 0) {
            return;
        }
        if (!toPack.returnFlag.startsWith("#SUCCESS#")) {
            return;
        }
        if (toPack.getSvipState() == 1) {
            fragment.pendingFlag = true;
        } else {
            fragment.pendingFlag = false;
        }
    }
}
