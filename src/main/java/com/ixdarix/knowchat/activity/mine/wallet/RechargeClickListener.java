/*
 * Dialog button listener that opens the recharge pay-way screen with no preset order, passing the
 * param's scene and origin. It ignores both the dialog and the button that was pressed.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.content.Context;
import android.content.DialogInterface;

class RechargeClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final RechargeParam param;

    RechargeClickListener(Context context, RechargeParam param) {
        this.context = context;
        this.param = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RechargePayWayDailogActivity.start(context, null, param.rechargeScene, param.rechargeOrigin);
    }
}
