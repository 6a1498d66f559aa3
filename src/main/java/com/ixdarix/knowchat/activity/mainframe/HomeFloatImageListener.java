/*
 * Resizes the home page float icon view once Glide has loaded its image. The view takes a third of
 * the image's dp size, with the width capped at 100dp and the height scaled by the same factor,
 * and Glide still displays the image afterwards.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixdarix.knowchat.utils.ScreenUtils;

class HomeFloatImageListener implements RequestListener<Drawable> {
    final HomePageFragment owner;

    HomeFloatImageListener(HomePageFragment owner){
        this.owner =owner;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False hands the failure on to Glide's usual handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The view field is assigned only in the fragment's initViews.
        if (owner.floatWindowView == null) {
            return false;
        }
        if (owner.floatWindowView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            owner.floatWindowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        int drawableWidth = ScreenUtils.dp2px(owner.context, ScreenUtils.px2dp(owner.context, resource.getIntrinsicWidth()) / 3);
        int drawableHeight = ScreenUtils.dp2px(owner.context, ScreenUtils.px2dp(owner.context, resource.getIntrinsicHeight()) / 3);
        // Example: thirds of 450 by 900 px, with 100dp at 300 px, give height 300*900/450 = 600
        // and width 300.
        if (drawableWidth >= ScreenUtils.dp2px(owner.context, 100f)){
            // 按原宽度等比缩放高度
            drawableHeight = ScreenUtils.dp2px(owner.context, 100f) * drawableHeight / drawableWidth;
            drawableWidth = ScreenUtils.dp2px(owner.context, 100f);
        }
        ViewGroup.LayoutParams viewLp = owner.floatWindowView.getLayoutParams();
        viewLp.height = drawableHeight;
        viewLp.width = drawableWidth;
        // Reassigning the params makes the view lay out at the new size.
        owner.floatWindowView.setLayoutParams(viewLp);
        return false;
    }
}
