/*
 * Selection callback from the coupon PendingTask dialog. Position -1 means nothing was chosen, and
 * a fixed prompt toast is shown. Any other position asks the fragment to generate coupons for the
 * chosen phone number and date; the dialog stays open here.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.activity.provide.PendingTask;
import com.ixdarix.knowchat.utils.ToastUtils;

class CouponPopSelectListener implements PendingTask.OnSelectListener {
    final CouponPopTask task;

    CouponPopSelectListener(CouponPopTask task){
        this.task = task;
    }

    @Override
    public void onSelect(int position, String servePhoneNumber, String date) {
        if (position == -1) {
            ToastUtils.show(task.couponPopListener.mainFrame.context, "请选择一位女生");
        } else {
            task.couponPopListener.mainFrame.generateCoupons(servePhoneNumber, date);
        }
    }
}
