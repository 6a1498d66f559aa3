/*
 * Bottom sheet of actions on a profile page: edit remark, follow or unfollow, add to or remove
 * from the blacklist, complain, and cancel. The constructor stores the current follow and
 * blacklist states, sets up a full-width bottom window with a slide animation, and wires the rows.
 * Each row forwards to the caller's PersonHomeMoreListener and passes the state the dialog
 * currently shows, so the caller can tell which way to toggle. When the caller changes a state, it
 * should push the new value back through setFollowing or setBlacklisted so the labels and later
 * callbacks stay in step.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 个人主页更多操作弹窗
 */
public class PersonHomeMoreDialog extends Dialog {

    private ConstraintLayout remarkContainer;
    private TextView followText;
    private TextView complaintText;
    private TextView blacklistText;
    private TextView cancelText;
    private View divider;

    /**
     * 是否在黑名单中
     */
    private boolean blacklisted;
    /**
     * 是否被关注
     */
    private boolean following;

    /**
     * Optional. Every row checks it for null, so without a listener the rows only dismiss the
     * sheet (except remark, which then does nothing).
     */
    private PersonHomeMoreListener listener;

    /**
     * The follow and blacklist flags must be stored before initViews runs, because initViews reads
     * them to choose the row labels.
     */
    public PersonHomeMoreDialog(@androidx.annotation.NonNull Context context, boolean blacklisted , boolean following) {
        super(context);
        this.blacklisted = blacklisted;
        this.following = following;
        // The window feature must be requested before setContentView; Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_person_home_more);
        Window window = getWindow();
        // Width MATCH_PARENT with BOTTOM gravity pins the sheet along the bottom edge. The
        // transparent background lets the layout's own shape show through.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_in_and_out_from_bottom);

        setCanceledOnTouchOutside(true);
        // initViews comes last because findViewById needs the content view set above.
        initViews();
    }

    public void setListener(PersonHomeMoreListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        remarkContainer = findViewById(R.id.container_remark);
        followText = findViewById(R.id.tv_follow);
        complaintText = findViewById(R.id.tv_complaint);
        blacklistText = findViewById(R.id.tv_blacklist);
        cancelText = findViewById(R.id.tv_cancel);
        divider = findViewById(R.id.view_line);

        // The divider is hidden together with the remark row, so no stray separator line is left
        // behind.
        if(UserManager.shouldHideRemark()){
            remarkContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            remarkContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // Each label shows the action opposite to the current state, e.g. "取消关注" when the user is
        // already followed.
        blacklistText.setText(blacklisted ? "移除黑名单" : "加入黑名单");
        followText.setText(following ? "取消关注" : "关注");

        remarkContainer.setOnClickListener(this::onRemarkClick);
        followText.setOnClickListener(this::onFollowClick);
        blacklistText.setOnClickListener(this::onBlacklistClick);
        complaintText.setOnClickListener(this::onComplaintClick);
        cancelText.setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onRemarkClick(View view) {
        if (listener != null) {
            listener.onRemark();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View view) {
        if (listener != null) {
            // following is the state before the tap: true means the user is followed now and the
            // caller should unfollow. The stored flag is not flipped here.
            listener.onFollow(following);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBlacklistClick(View view) {
        if (listener != null) {
            // Passes the blacklist state before the tap, following the same convention as
            // onFollowClick.
            listener.onBlacklist(blacklisted);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onComplaintClick(View view) {
        if (listener != null) {
            listener.onComplaint();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置关注状态
     */
    public void setFollowing(boolean following) {
        // Updates the stored flag and the label together. followText is bound in the constructor,
        // so this is safe to call at any time after construction.
        this.following = following;
        followText.setText(following ? "取消关注" : "关注");
    }

    /**
     * 设置黑名单状态
     */
    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
        blacklistText.setText(blacklisted ? "移除黑名单" : "加入黑名单");
    }

    public interface PersonHomeMoreListener {
        void onRemark();
        void onFollow(boolean isFollow);
        void onBlacklist(boolean isBlacklist);
        void onComplaint();
    }
}
