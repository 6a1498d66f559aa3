/*
 * Handles the VIP state response for ProvideFragment. On a parsed, successful response it saves
 * both flags as "Yes" or "No"; if UserManager then reports a VIP member, it asks the fragment to
 * load the daily coupon.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.group.vip.topack.VIPStateQueryToPack;

/**
 * 登录后本人的会员状态：存入 VIP、SVIP 两个开关；是会员时再查每日卡券。失败时保留原值
 */
class VipStateListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    VipStateListener(ProvideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        VIPStateQueryToPack toPack = VIPStateQueryToPack.parse(response);
        if (toPack == null || !toPack.success()) {
            return;
        }
        // Only a state of exactly 1 counts as "Yes"; any other value, such as 0 or 2, is stored as
        // "No".
        PreferenceHelper.putString(PreferenceKeys.userIsVip, toPack.getVipState() == 1 ? "Yes" : "No");
        PreferenceHelper.putString(PreferenceKeys.userIsSuperVip, toPack.getSvipState() == 1 ? "Yes" : "No");
        // Checked after both writes above, so the coupon load depends on the state just received.
        if (UserManager.isVipMember()) {
            fragment.loadDailyCoupon();
        }
    }
}
