/*
 * Handles the reply to a coupon-generation request made from the selection dialog. On success it
 * opens a CouponManager confirmation built from the parsed pack; confirming it submits that same
 * pack. On failure it toasts the server text. Any non-empty flag closes the selection dialog held
 * in fragment.pendingTask.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.group.coupons.CouponManager;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class GenerateCouponListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    GenerateCouponListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleGenerateCouponResponse(response);
    }

    public void handleGenerateCouponResponse(String response) {
        GenerateCouponToPack generateCouponPack = GenerateCouponToPack.parse(response);
        String returnFlag = generateCouponPack.returnFlag;
        String returnText = generateCouponPack.returnText;
        // A null or empty flag changes nothing, so the selection dialog stays open.
        if (StringUtils.isNotEmpty(returnFlag)) {
            if (returnFlag.startsWith("#SUCCESS#")) {
                // Each success builds a new CouponManager with its own pack; an earlier dialog
                // still open is closed first.
                if (fragment.couponManager != null)
                    fragment.couponManager.dismiss();
                fragment.couponManager =
                        new CouponManager(fragment.context, generateCouponPack,
                                new GenerateCouponDialogListener(this,generateCouponPack));
                fragment.couponManager.show();
            }
            // Not an else-if, but no flag starts with both prefixes; a flag with neither prefix
            // only closes the selection dialog.
            if (returnFlag.startsWith("#FAILURE#")) {
                ToastUtils.show(fragment.getActivity(), StringUtils.toDisplayText(returnText));
            }
            // Runs for success, failure and any other non-empty flag, and relies on pendingTask
            // having been set by CouponPopTask.
            fragment.pendingTask.dismiss();
        }
    }
}
