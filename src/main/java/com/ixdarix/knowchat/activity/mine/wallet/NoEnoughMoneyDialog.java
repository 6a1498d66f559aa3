/*
 * Wraps a CustomDialogBuilder as an insufficient-balance prompt with Cancel and Recharge buttons.
 * Recharge opens the pay-way screen with a null order, so that screen uses its default package;
 * the caller's scene and origin become the entry source and channel. show, isShowing and dismiss
 * delegate to the builder.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.content.Context;

import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 余额不足提示：「去充值」进入充值方式页，入口记为调用方给的场景
 */
public class NoEnoughMoneyDialog {

    private final CustomDialogBuilder builder;

    public NoEnoughMoneyDialog(Context context, String message, RechargeParam param) {
        builder = new CustomDialogBuilder(context).init();
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        // param is read only when the button is tapped, so a null param fails at that tap, not
        // when the dialog is built.
        builder.setPositiveButton("去充值", v -> RechargePayWayDailogActivity.start(context, null,
                param.rechargeScene, param.rechargeOrigin));
    }

    public void show() {
        builder.show();
    }

    public boolean isShowing() {
        return builder.isShowing();
    }

    public void dismiss() {
        builder.dismiss();
    }
}
