/*
 * Dial-waiting screen of a video call hosted by NimVideoDialerActivity. It keeps the host activity
 * on attach, reports DialWaiting on create, and in onViewCreated fills the callee name, shows the
 * local camera preview and starts the timed guidance tip. The cancel button either ends the call
 * at once or, when canCancel is set, asks for confirmation first. onDestroy unbinds the preview
 * renderer, drops the activity reference and dismisses any open dialog.
 */
package com.zalravan.provide.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatTextureViewRenderer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.plp.R;

/**
 * 拨打视频聊天
 */
public class VideoDialFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach and cleared in onDestroy; the cancel paths end the call
     * through it.
     */
    NimVideoDialerActivity dialerActivity;

    /**
     * Chooses what the cancel button does: show a confirmation dialog (true) or end the call
     * immediately (false).
     */
    public boolean canCancel = false;

    private TextView nickName; // 昵称

    public FrameLayout freeContainer; // 免费次数容器
    public TextView callPriceText; // 通话费用
    public TextView discountPriceText; // 通话特价
    public TextView discountText; // 折扣
    public TextView freeTimeText; // 免费次数
    public TextView tipsText;

    private LinearLayout priceLayout; // 费用layout

    ImageView remoteCover; // 正在等待对方接听的封面
    private FrameLayout renderContainer; // 预览视频容器
    TextView tipsContent; // 当前提示

    private ImageView cancelButton; // 取消按钮

    /**
     * Milliseconds the tip stays visible, set by WarningAnimationListener from the configured
     * seconds; for example, 5 gives 5000.
     */
    int tipDelayMs; // 提示间隔

    private ContactCache infoLoader;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private CustomDialogBuilder cancelDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a NimVideoDialerActivity; onCreate
        // relies on this field, and onAttach runs before it.
        dialerActivity = (NimVideoDialerActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialerActivity.reportCallStatus("DialWaiting");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_providecall_video_dialer_dial_fragment,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With an immersive status bar, the info block is pushed below the bar: its top margin
        // becomes the status bar height plus 12dp. The cast assumes llVideoDialInfo sits in a
        // RelativeLayout.
        if (DeviceUtils.isImmersiveStatusBar()) {
            LinearLayout dialLayout = view.findViewById(R.id.llVideoDialInfo);
            RelativeLayout.LayoutParams dialParams = (RelativeLayout.LayoutParams) dialLayout.getLayoutParams();
            dialParams.topMargin = StatusBarUtils.getStatusBarHeight((Context) getActivity()) + ScreenUtils.dp2px(getActivity(), 12.0F);
        }

        infoLoader = ContactCache.getInstance(getActivity());

        renderContainer = view.findViewById(R.id.flRenderContainer);
        tipsContent = view.findViewById(R.id.tv_tips_content);

        remoteCover = view.findViewById(R.id.ivRemoteCoverImage);
        nickName = view.findViewById(R.id.tvVideoDialNickName);
        tipsText = view.findViewById(R.id.tvVideoDialTips);
        callPriceText = view.findViewById(R.id.tvVideoDialCallPrice);
        discountPriceText = view.findViewById(R.id.tv_video_dial_call_discount_price);
        discountText = view.findViewById(R.id.tv_video_dial_call_discount);
        freeTimeText = view.findViewById(R.id.tvVideoDialFreeTime);
        freeContainer = view.findViewById(R.id.fl_free_dial_container);

        priceLayout = view.findViewById(R.id.ll_video_dial_price);
        if (UserManager.isPriceHidden()) {
            priceLayout.setVisibility(View.GONE);
        }

        // A stored remark takes precedence over the call's nick name; if both are empty, the
        // layout's default text stays.
        String contactName = infoLoader.getRemark(dialerActivity.callInfo.memberId);
        if (StringUtils.isEmpty(contactName)) {
            if (StringUtils.isNotEmpty(dialerActivity.callInfo.nickName)) {
                nickName.setText(dialerActivity.callInfo.nickName);
            }
        } else {
            nickName.setText(contactName);
        }
        cancelButton = view.findViewById(R.id.ivDialCancel);
        cancelButton.setOnClickListener(this);

        addLocalPreview();
        showWarningTip();
    }

    private void addLocalPreview() {
        Context context = getActivity();
        AVChatTextureViewRenderer mSmallSizePreviewCaptureRender = new AVChatTextureViewRenderer(context);
        // The renderer is registered with the SDK before it is added to the container. A renderer
        // that already has a parent is detached first, because addView throws for a view that has
        // a parent.
        AVChatManager.getInstance().setupLocalVideoRender(mSmallSizePreviewCaptureRender, false, 2);
        if (mSmallSizePreviewCaptureRender.getParent() != null) {
            ((ViewGroup) (mSmallSizePreviewCaptureRender.getParent())).removeView(mSmallSizePreviewCaptureRender);
        }
        renderContainer.addView(mSmallSizePreviewCaptureRender);
    }

    public void loadCover(String coverUrl) {
        // Placeholder and error use the same waiting drawable; RemoteCoverTarget then makes
        // remoteCover visible with the result.
        mGlideManager.load(coverUrl).placeholder(R.drawable.bg_video_dialer_waiting_placeholder)
                .error(R.drawable.bg_video_dialer_waiting_placeholder)
                .into(new RemoteCoverTarget(this, remoteCover));
    }

    private void showWarningTip() {
        String tipContent = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent3);
        String tipTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime3);

        // The tip shows only when both the text and the time preference are non-empty; otherwise
        // the view is hidden.
        if (StringUtils.isNotEmpty(tipContent) && StringUtils.isNotEmpty(tipTime)) {
            tipsContent.clearAnimation(); // 先清除动画

            tipsContent.setText(tipContent);
            tipsContent.setVisibility(View.VISIBLE);

            Animation displayIn = AnimationUtils.loadAnimation(getActivity(), R.anim.warning_display_in);
            Animation displayOut = AnimationUtils.loadAnimation(getActivity(), R.anim.warning_display_out);

            tipsContent.startAnimation(displayIn);

            // After displayIn ends, the listener starts displayOut with a start offset of tipTime
            // seconds, so the tip stays on screen that long.
            displayIn.setAnimationListener(new WarningAnimationListener(this, tipTime, displayOut));
        } else {
            tipsContent.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivDialCancel) {
            if (canCancel) {
                showCancelDialog();
            } else {
                dialerActivity.endCallWithReason("主动取消");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showCancelDialog() {
        // The give-up button ends the call through CancelDialListener; the wait button has no
        // listener of its own.
        cancelDialog = new CustomDialogBuilder(getActivity()).create()
                .setMessage(getString(R.string.kc_cancel_dial_tips))
                .setPositiveButton(R.string.kc_give_up, new CancelDialListener(this))
                .setNegativeButton(getString(R.string.kc_wait), null);
        cancelDialog.show();
    }

    @Override
    public void onDestroy() {
        // Passing null unbinds the local preview renderer, using the same other arguments as
        // addLocalPreview.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);

        dialerActivity = null;
        // Dismissing here keeps the dialog from outliving the fragment.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
        super.onDestroy();
    }
}
