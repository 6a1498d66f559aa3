/*
 * A dialog that lists the anchors from a coupon query result as radio buttons. On submit it
 * reports the chosen position, the activity ID and the chosen anchor's member ID to the listener.
 * On dismiss it posts a refresh event to PendingTaskQueue. select lets the caller pre-check a
 * button by list position.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.network.topack.CouponPopQueryToPack;

import java.util.List;

/**
 * 每日卡券弹窗：选一位女生后领取卡券；未选时 position 为 -1
 */
public class PendingTask extends Dialog {

    public interface OnSelectListener {
        void onSelect(int position, String activityID, String anchorUserID);
    }

    private final CouponPopQueryToPack pack;
    private final RadioGroup anchorGroup;

    public PendingTask(Activity activity, CouponPopQueryToPack pack, OnSelectListener listener) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_coupon_pop);
        this.pack = pack;
        ((TextView) findViewById(R.id.tv_coupon_pop_text)).setText(pack.getCouponText());
        anchorGroup = (RadioGroup) findViewById(R.id.rg_coupon_anchors);
        List<CouponPopQueryToPack.Anchor> anchors = pack.getAnchors();
        for (int i = 0; i < anchors.size(); i++) {
            RadioButton button = new RadioButton(activity);
            // Button i gets ID i+1, so the checked ID can be turned back into a list index by
            // subtracting 1.
            button.setId(i + 1);
            button.setText(anchors.get(i).getNickname());
            anchorGroup.addView(button);
        }
        findViewById(R.id.tv_coupon_pop_submit).setOnClickListener(v -> {
            // Example: ID 3 gives position 2. With nothing checked, getCheckedRadioButtonId
            // returns -1, giving -2, which is reported as -1 with an empty anchor ID.
            int position = anchorGroup.getCheckedRadioButtonId() - 1;
            String anchorId = position < 0 ? "" : anchors.get(position).getMemberID();
            listener.onSelect(position < 0 ? -1 : position, pack.getActivityID(), anchorId);
        });
        setOnDismissListener(d -> PendingTaskQueue.postRefreshEvent());
    }

    /** 选中第 position 位女生 */
    public void select(int position) {
        // Uses the same i+1 ID scheme, so position 0 checks the first button.
        anchorGroup.check(position + 1);
    }
}
