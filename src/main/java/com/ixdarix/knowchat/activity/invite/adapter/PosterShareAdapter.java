/*
 * Binds AppWordConfig entries into poster cards whose size is derived once from the screen width.
 * Each card loads its poster image with rounded corners, then loads qrContent as a bitmap into a
 * QrCodeTarget that turns it into the QR code image. qrSize and shareUrl are package-visible so
 * that target can read them.
 */
package com.ixdarix.knowchat.activity.invite.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 邀请收徒海报分享
 */

public class PosterShareAdapter extends BaseQuickAdapter<AppWordConfig, BaseViewHolder> {

    private ImageRequestManager imageLoader;
    // 宽高比为50/69
    private int posterWidth;
    private int posterHeight;
    /**
     * Edge length in pixels of the generated QR code: 63dp converted by ScreenUtils, e.g. 189px at
     * density 3.
     */
    int qrSize;
    private String qrContent;
    String shareUrl;

    public PosterShareAdapter(ImageRequestManager imageLoader, String shareUrl, String qrContent) {
        super(R.layout.poster_share_item_layout);
        this.imageLoader = imageLoader;

        this.shareUrl = shareUrl;
        this.qrContent = qrContent;
        int maxWidth = ScreenUtils.getScreenWidth(mContext);
        // Posters are the screen width minus 140dp, and 69/50 as tall as they are wide. For
        // example, 1080px at density 3 gives 660px wide and 910px tall, since the int cast
        // truncates 910.8.
        posterWidth = maxWidth - ScreenUtils.dp2px(mContext, 140);
        qrSize = ScreenUtils.dp2px(mContext, 63);

        posterHeight = (int) (posterWidth / 50f * 69f);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppWordConfig appWordConfig) {
        bindItem(baseViewHolder, appWordConfig);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, AppWordConfig item) {
        View itemView = baseViewHolder.getView(R.id.flPosterShareRoot);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = posterWidth;
        layoutParams.height = posterHeight;
        itemView.setLayoutParams(layoutParams);

        ImageView ivPosterShareIconImage = baseViewHolder.getView(R.id.ivPosterShareIconImage);
        ImageView ivQrCodeImage = baseViewHolder.getView(R.id.ivQrCodeImage);

        imageLoader.load(item.imageUrl)
                .placeholder(R.drawable.person_info_photo_bg)
                .error(R.drawable.person_info_photo_bg)
                .transform(ImageTransforms.roundedCorners(6))
                .into(ivPosterShareIconImage);
        // Every bind starts a new bitmap request for the same qrContent. The target receives the
        // item, so the encoded text is that item's jumpUrl followed by shareUrl.
        imageLoader.asBitmap()
                .load(qrContent)
                .placeholder(R.drawable.news_bg_head)
                .error(R.drawable.news_bg_head)
                .centerCrop()
                .into(new QrCodeTarget(this,ivQrCodeImage,item,ivQrCodeImage));
    }
}
