/*
 * Glide listener that sizes the floating-window image view to the loaded drawable. The size is a
 * third of the drawable's dp size, capped at 100 dp wide with the aspect ratio kept, and the scale
 * type is set to FIT_CENTER. Both callbacks return false, so Glide still delivers the drawable or
 * the error to its target in the usual way.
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

class ImageLoadListener implements RequestListener<Drawable> {
    final ProvideFragment fragment;

    ImageLoadListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Failures get no handling here; false lets Glide apply its own error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // No float view means nothing to resize.
        if (fragment.floatWindowView == null) {
            return false;
        }
        if (fragment.floatWindowView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            fragment.floatWindowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Each side is a third of its dp size, so a 300 dp wide image gives 100 dp, in pixels.
        int w_resource = ScreenUtils.dpToPx(fragment.context, ScreenUtils.pxToDp(fragment.context, resource.getIntrinsicWidth()) / 3);
        int h_resource = ScreenUtils.dpToPx(fragment.context, ScreenUtils.pxToDp(fragment.context, resource.getIntrinsicHeight()) / 3);

        // Limit the width to 100dp and scale the height by the same ratio
        if (w_resource >= ScreenUtils.dpToPx(fragment.context, 100.0F)) {
            // Worked example at 3 px per dp, where 100 dp is 300 px: a 450×300 px image gives h =
            // 300*300/450 = 200, then w = 300. Multiplying before dividing keeps integer
            // precision.
            h_resource = ScreenUtils.dpToPx(fragment.context, 100.0F) * h_resource / w_resource;
            w_resource = ScreenUtils.dpToPx(fragment.context, 100.0F);
        }
        // The view's existing params are changed and set back, so it lays out again at the new
        // size.
        ViewGroup.LayoutParams layoutParams = fragment.floatWindowView.getLayoutParams();
        layoutParams.height = h_resource;
        layoutParams.width = w_resource;
        fragment.floatWindowView.setLayoutParams(layoutParams);
        return false;
    }
}
