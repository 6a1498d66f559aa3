/*
 * Shows a coupon in a custom-styled dialog that is filled from the pack's coupon text and
 * nickname, and reports a tap on the use button to the caller's listener. show, dismiss and
 * isShowing all act on that one dialog.
 */
package com.ixdarix.knowchat.group.coupons;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;

/**
 * 领到的卡券：点击使用后回调确认
 */
public class CouponManager {

    public interface ConfirmListener {
        void onCouponConfirmed();
    }

    private final Dialog dialog;

    public CouponManager(Context context, GenerateCouponToPack pack, ConfirmListener listener) {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_coupon_use);
        ((TextView) dialog.findViewById(R.id.tv_coupon_text)).setText(pack.getCouponText());
        ((TextView) dialog.findViewById(R.id.tv_coupon_anchor)).setText(pack.getBeNickname());
        // The tap only calls the listener, so the dialog stays open until dismiss is called.
        dialog.findViewById(R.id.tv_coupon_use).setOnClickListener(v -> listener.onCouponConfirmed());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
