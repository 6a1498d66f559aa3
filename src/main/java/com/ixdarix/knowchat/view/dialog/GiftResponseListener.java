/*
 * Parses the server reply to a newcomer gift request and writes the result back into
 * NewPersonGiftDialogAct. A successful reply with a non-empty day's gift list replaces the
 * activity's gifts, refreshes the adapter and binds the package. A successful reply with no gifts,
 * when this listener's type is "1", marks the gifts as auto-claimed, posts a CallStatusEvent,
 * tracks the claim and sends a follow-up claim. A reply whose flag is not a success shows the
 * reply text as a toast.
 */
package com.ixdarix.knowchat.view.dialog;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.event.CallStatusEvent;
import com.ixdarix.knowchat.network.newpack.topack.NewPersonGiftPackageToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人礼包请求回调监听器
 */
class GiftResponseListener implements Response.Listener<String> {

    final NewPersonGiftDialogAct activity;
    final String type;

    GiftResponseListener(NewPersonGiftDialogAct activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * A reply is dropped with no feedback when it fails to parse or lacks either the flag or the
     * text.
     */
    public void handleResponse(String response) {
        NewPersonGiftPackageToPack packageToPack = NewPersonGiftPackageToPack.parse(response);
        if (packageToPack != null) {
            if (packageToPack.getReturnFlag() != null && packageToPack.getReturnText() != null) {
                // Success is decided only by the flag's prefix, and any other flag goes to the
                // toast branch. errorString is computed before that test but is used only on
                // failure.
                boolean isSuccess = packageToPack.getReturnFlag().startsWith("#SUCCESS#");
                String errorString = StringUtils.toDisplayText(packageToPack.returnText);
                if (isSuccess) {
                    if (packageToPack.getOneDayGifts() != null && packageToPack.getOneDayGifts().size() > 0) {
                        // The activity's gift list is cleared and refilled in place, so the
                        // activity keeps the same list reference it handed to the adapter.
                        activity.gifts.clear();
                        activity.gifts.addAll(packageToPack.getOneDayGifts());
                        activity.giftAdapter.setNewData(activity.gifts);

                        Log.e("ccccxpcpcp", new Gson().toJson(activity.gifts));

                        activity.bindPackage(type, packageToPack);
                    } else {
                        // The follow-up runs only for type "1". It calls requestClaim with "0" and
                        // an empty count.
                        if ("1".equals(type)) {
                            activity.autoClaimed = true;
                            EventBus.getDefault().post(new CallStatusEvent("1"));
                            EventTracker.trackTimeLimitGet(activity.receivedCount);
                            activity.requestClaim("0", "");
                        }
                    }
                } else {
                    ToastUtils.show(activity.context, errorString);
                }
            }
        }
    }
}
