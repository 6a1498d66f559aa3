/*
 * Banner page holder that shows one VIP purchase image. Glide loads the image at the width and
 * height given to the constructor.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.VipPayRollImage;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.convenientbanner.BannerViewHolder;

public class VipPayRollHolder extends BannerViewHolder<VipPayRollImage> {
    private int width;
    private int height;
    private ImageView imageView;

    public VipPayRollHolder(View itemView, int width, int height) {
        super(itemView);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.ivImageView);
    }

    @Override
    public void bindData(VipPayRollImage data) {
        // override fixes the decoded size to the banner slot. The same background drawable serves
        // as placeholder and error image, and dontAnimate turns off Glide's fade-in.
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height)
                .placeholder(R.drawable.adv_bg)
                .error(R.drawable.adv_bg)
                .dontAnimate();

        String imUrl = data.getImageUrl();

        // An empty URL loads the fallback drawable resource directly. The Object casts give both
        // branches of the ternary one type, so a single load call handles either.
        Glide.with(imageView)
                .load(StringUtils.isEmpty(imUrl) ? (Object) Integer.valueOf(R.drawable.adv_bg) : (Object) imUrl)
                .apply(requestOptions)
                .into(imageView);
    }
}
