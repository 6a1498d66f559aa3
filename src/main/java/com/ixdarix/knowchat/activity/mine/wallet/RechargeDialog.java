/*
 * Builds a platform AlertDialog for a low-balance prompt during a call. Cancel only closes it;
 * Recharge opens the pay-way screen through RechargeClickListener with the caller's scene and
 * origin. The dismiss listener lets the caller react to any close, whichever button or Back caused
 * it.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通话中余额不足：「去充值」进入充值方式页（入口记为调用方给的场景），关闭时交给调用方（如拨打页面随之关闭）
 */
public class RechargeDialog {

    private final AlertDialog dialog;

    public RechargeDialog(Context context, String message, RechargeParam param) {
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去充值", new RechargeClickListener(context, param))
                .create();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Replaces any listener set before. Set it before show so that no close is missed.
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
