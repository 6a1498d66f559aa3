/*
 * Creates one banner page per advertisement. Each page is an ImageView that crops the image to
 * fill the page and carries the ad name as its content description. Glide loads the ad image into
 * it, so the view is returned before the image arrives.
 */
package com.ixdarix.knowchat.activity.provide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.view.convenientbanner.ConvenientBanner;

/**
 * 聊场顶部轮播图：每页一张广告图
 */
class BannerHolderCreator implements ConvenientBanner.HolderCreator<Advertisement> {
    final ProvideListFragment owner;

    BannerHolderCreator(ProvideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public View createView(Context context, Advertisement advertisement) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(advertisement.advName);
        Glide.with(context).load(advertisement.advImgUrl).into(imageView);
        return imageView;
    }
}
