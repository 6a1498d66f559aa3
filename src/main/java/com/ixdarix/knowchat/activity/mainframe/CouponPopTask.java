/*
 * Queued task that records the current month and day and then builds and shows the coupon
 * selection dialog. The dialog is stored on the fragment, so CouponPopListener won't queue another
 * one and GenerateCouponListener can dismiss it later.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Activity;

import com.ixdarix.knowchat.activity.provide.PendingTask;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.task.ActivityTask;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.network.topack.CouponPopQueryToPack;

import java.util.Calendar;

class CouponPopTask extends ActivityTask {
    final CouponPopListener couponPopListener;
    final CouponPopQueryToPack couponPopPack;

    CouponPopTask(CouponPopListener couponPopListener,Activity activity, CouponPopQueryToPack couponPopPack){
        super(activity);
        this.couponPopListener = couponPopListener;
        this.couponPopPack = couponPopPack;
    }

    @Override
    public void runTask() {
        Calendar checkTime = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March is stored as "2". The year is not stored, so the
        // same day a year later reads back the same.
        PreferenceHelper.putString(PreferenceKeys.couponsCheckMonth, "" + checkTime.get(Calendar.MONTH));
        PreferenceHelper.putString(PreferenceKeys.couponsCheckDay, "" + checkTime.get(Calendar.DATE));
        // Writes the user id under a key equal to that id.
        PreferenceHelper.putString(UserManager.getUserId(), UserManager.getUserId());
        // Assigned before show, so fragment.pendingTask is non-null for as long as the dialog can
        // be on screen.
        couponPopListener.mainFrame.pendingTask = new PendingTask(couponPopListener.mainFrame.getActivity(), couponPopPack, new CouponPopSelectListener(this));
        couponPopListener.mainFrame.pendingTask.show();
    }

    @Override
    public int getPriority() {
        // Rank 8, the largest value among this package's tasks.
        return 8;
    }
}
