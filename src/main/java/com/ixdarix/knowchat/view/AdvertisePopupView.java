/*
 * Dialog showing one advertisement's name and image, closed by its close icon. Every way of
 * dismissing it, not only the close icon, posts a refresh event through PendingTaskQueue.
 */
package com.ixdarix.knowchat.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 大厅弹层广告：图片与名称，关闭后继续后续弹窗；config 为该广告位保存的跳转配置
 */
public class AdvertisePopupView extends Dialog {

    final Advertisement advertisement;
    final String config;

    public AdvertisePopupView(Context context, Advertisement advertisement, String config) {
        super(context, R.style.custom_dialog);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.view_advertise_popup);
        this.advertisement = advertisement;
        this.config = config;
        ((TextView) findViewById(R.id.tv_popup_ad_name)).setText(advertisement.advName);
        // imageUrl wins when non-empty, else advImgUrl; with both empty the image view is left
        // unloaded.
        String image = StringUtils.isNotEmpty(advertisement.imageUrl) ? advertisement.imageUrl : advertisement.advImgUrl;
        if (StringUtils.isNotEmpty(image)) {
            Glide.with(context).load(image).into((ImageView) findViewById(R.id.iv_popup_ad));
        }
        findViewById(R.id.iv_popup_ad_close).setOnClickListener(v -> dismiss());
        // Fires on the close icon, the back key or any programmatic dismiss alike.
        setOnDismissListener(d -> PendingTaskQueue.postRefreshEvent());
    }
}
