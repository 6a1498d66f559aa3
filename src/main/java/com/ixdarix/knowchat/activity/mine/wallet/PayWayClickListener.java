/*
 * Confirms the chosen pay way. It saves activity.payWayType to preferences, then starts AliPay for
 * type 1, or WeiXin for type 2 with the app or web flow picked from the order's switch. Any other
 * type only saves the preference.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.utils.ToastUtils;

class PayWayClickListener implements View.OnClickListener {
    final RechargePayWayDailogActivity activity;

    PayWayClickListener(RechargePayWayDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        PreferenceHelper.putString(PreferenceKeys.rechargePayWay, "" + activity.payWayType);

        if (activity.payWayType == 1) {
            activity.progressView.setVisibility(View.VISIBLE);
            activity.payByAliPay();
            activity.finish();
        } else if (activity.payWayType == 2) {
            if (activity.wxApi.isWXAppInstalled()) {
                activity.progressView.setVisibility(View.VISIBLE);
                // A weiXinPaySwitch of "2" selects in-app WeiXin payment; any other value, null
                // included, falls to the web flow.
                if ("2".equals(activity.orderInfo.weiXinPaySwitch)) {
                    activity.payByWeiXinApp();
                } else {
                    activity.payByWeiXinWeb();
                }
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "本地未安装微信");
            }
        }
    }
}
