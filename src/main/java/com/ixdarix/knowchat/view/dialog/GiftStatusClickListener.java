/*
 * Turns a tap on a gift row's status icon into a claim request for that gift. It ignores rapid
 * repeat taps and any tap made after the gifts were auto-claimed.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ClickUtils;

/**
 * 新人礼物弹窗 - 礼物领取状态点击监听器
 */
class GiftStatusClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final NewPersonGiftDialogAct activity;

    GiftStatusClickListener(NewPersonGiftDialogAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_status) {
            if (!ClickUtils.isFastClick()) {
                if (!activity.autoClaimed) {
                    // Adapter positions start at zero, but the count sent starts at one: tapping
                    // the third row (position 2) stores and sends "3".
                    activity.receivedCount = position + 1;
                    activity.requestClaim("1", "" + activity.receivedCount);
                }
            }
        }
    }
}
