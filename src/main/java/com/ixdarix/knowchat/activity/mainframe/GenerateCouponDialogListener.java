package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.group.coupons.CouponManager;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;

class GenerateCouponDialogListener implements CouponManager.ConfirmListener {
    final GenerateCouponListener listener;
    final GenerateCouponToPack generateCouponPack;

    GenerateCouponDialogListener(GenerateCouponListener listener,GenerateCouponToPack generateCouponPack){
        this.listener = listener;
        this.generateCouponPack = generateCouponPack;
    }

    /**
     * The coupon is submitted before the dialog is dismissed. The pack is the one this dialog's
     * CouponManager was built with.
     */
    @Override
    public void onCouponConfirmed() {
        listener.fragment.submitCoupon(generateCouponPack);
        listener.fragment.couponManager.dismiss();
    }
}
