/*
 * Parses the coupon-popup query reply. It queues a CouponPopTask when the server asks for a popup,
 * the user has popups enabled and the fragment has no pending dialog. Independently, it shows the
 * server's failure text as a toast.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.topack.CouponPopQueryToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class CouponPopListener implements Response.Listener<String> {
    final ProvideFragment mainFrame;

    CouponPopListener(ProvideFragment mainFrame){
        this.mainFrame = mainFrame;
    }

    @Override
    public void onResponse(String response) {
        handleCouponPopResponse(response);
    }

    public void handleCouponPopResponse(String response) {
        CouponPopQueryToPack couponPopPack = CouponPopQueryToPack.parse(response);
        // A reply that fails to parse is dropped without any message.
        if (couponPopPack != null) {
            String returnFlag = couponPopPack.returnFlag;
            String returnText = couponPopPack.returnText;
            // Popup is requested only by the exact value "1"; any other non-empty value queues
            // nothing.
            if (StringUtils.isNotEmpty(couponPopPack.getIsPopUp()) && UserManager.isCouponPopupEnabled()) {
                if (couponPopPack.getIsPopUp().equals("1")) {
                    // pendingTask is set only when CouponPopTask runs, so an open selection dialog
                    // blocks a second one.
                    if (mainFrame.pendingTask == null) {
                        mainFrame.taskQueue.enqueue(new CouponPopTask(this,mainFrame.getActivity(), couponPopPack));
                    }
                }
            }
            // Matched by prefix, so "#FAILURE#" followed by more text still shows a toast.
            if (StringUtils.isNotEmpty(returnFlag) && returnFlag.startsWith("#FAILURE#")) {
                ToastUtils.show(mainFrame.getActivity(), StringUtils.toDisplayText(returnText));
            }
        }
    }
}
