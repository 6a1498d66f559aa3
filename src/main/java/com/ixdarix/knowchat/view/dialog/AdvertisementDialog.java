/*
 * Shows a full-screen launch advertisement that closes itself after a countdown. The constructor
 * reads the service phone from preferences, binds views, loads the image, attaches the close and
 * confirm listeners and starts the timer, so the countdown runs from construction rather than from
 * show(). AdCloseClickListener, AdConfirmClickListener and AdCountDownTimer reach back into the
 * package-visible fields and each can end in dismiss(), which notifies the dismiss callback and
 * stops the timer.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.group.provide.DismissCallback;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 广告界面
 */
public class AdvertisementDialog extends Dialog implements View.OnClickListener {

    /**
     * Seconds the ad stays up, kept as text; it starts at 3 and is replaced by the advertisement's
     * own value when that is non-empty.
     */
    private String skipSeconds = "3";

    TextView countDownText;

    private LinearLayout countDownLayout;

    private TextView confirmButton;

    private ImageView adImage;

    String servicePhone = "";

    Context context;

    private CountDownTimer countDownTimer;

    private DismissCallback dismissCallback;

    Advertisement advertisement;

    public AdvertisementDialog(Context context, Advertisement advertisement) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.holder_launcher_advertisement);
        this.context = context;
        this.advertisement = advertisement;
        // Must be read before initViews(), which hides the confirm button when there is no
        // advertisement or this value is empty.
        servicePhone = PreferenceHelper.getString(PreferenceKeys.startAdvertiseRouter);
        initViews();
        // Order matters: loadAdvertisement() sets skipSeconds and createTimer() reads it, so
        // swapping them would time out after the default 3 seconds.
        loadAdvertisement();
        bindListeners();
        createTimer();
        countDownTimer.start();
    }

    public void setDismissCallback(DismissCallback dismissCallback){
        this.dismissCallback = dismissCallback;
    }

    private void initViews(){
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        countDownText = (TextView) this.findViewById(R.id.tv_count_down);
        adImage = (ImageView) this.findViewById(R.id.iv_advertisement_img);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm);
        if(advertisement == null || TextUtils.isEmpty(servicePhone)){
            confirmButton.setVisibility(View.GONE);
        }else{
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdvertisement(){
        if (advertisement != null) {
            if (StringUtils.isNotEmpty(advertisement.showSeconds)) {
                skipSeconds = advertisement.showSeconds;
            } else {
                skipSeconds = "3";
            }
            if (StringUtils.isNotEmpty(advertisement.imageUrl)) {
                // The context is cast to Activity here, so it must be an Activity whenever an
                // image URL is given; a finishing or destroyed Activity skips the load.
                if(!isActivityInvalid((Activity) context)){
                    // Only the URL's ending is checked, so a URL ending in "gif" loads as an
                    // animated GIF and anything else as a still image.
                    if (advertisement.imageUrl.endsWith("gif")) {
                        Glide.with(context).asGif().load(advertisement.imageUrl).into(adImage);
                    } else {
                        Glide.with(context).load(advertisement.imageUrl).into(adImage);
                    }
                }
            }
        }
    }

    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private void bindListeners(){
        countDownLayout.setOnClickListener(new AdCloseClickListener(this));
        confirmButton.setOnClickListener(new AdConfirmClickListener(this));
    }

    private void createTimer(){
        // For showSeconds "5" this gives a 5000 ms timer that ticks once per second.
        countDownTimer = new AdCountDownTimer(this, 1000L * NumberUtils.parseInt(skipSeconds), 1000L);
    }

    @Override
    public void show() {
        super.show();
        // The window is stretched to fill the screen in both directions each time the dialog is
        // shown.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // The dismiss callback runs on every dismissal, whether from the close tap, the confirm
        // copy or the timer finishing; cancelling the timer stops further ticks.
        super.dismiss();
        if(dismissCallback != null){
            dismissCallback.onDismiss();
        }
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
