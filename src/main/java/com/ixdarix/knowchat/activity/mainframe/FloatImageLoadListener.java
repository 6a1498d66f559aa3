/*
 * Glide listener that sizes the notice float-window image once it has loaded. It converts the
 * drawable's intrinsic size to dp, divides it by three, converts it back to pixels, caps the width
 * at 100dp while keeping the aspect ratio, then writes the result to the view's layout params.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixdarix.knowchat.utils.ScreenUtils;

class FloatImageLoadListener implements RequestListener<Drawable> {
    final NoticeFragment outerFragment;

    FloatImageLoadListener(NoticeFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {

        if (outerFragment.floatWindowView == null) {
            // The view may have been released before the image arrives; returning false keeps
            // Glide's default handling.
            return false;
        }

        if (outerFragment.floatWindowView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
            outerFragment.floatWindowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // For example, on a density of 2 a 900x600 px image gives 450x300 dp, a third of that is
        // 150x100 dp, which becomes 300x200 px.
        int width = ScreenUtils.dp2px(outerFragment.context, ScreenUtils.px2dp(outerFragment.context, resource.getIntrinsicWidth()) / 3);
        int height = ScreenUtils.dp2px(outerFragment.context, ScreenUtils.px2dp(outerFragment.context, resource.getIntrinsicHeight()) / 3);

        // limit the width to 100dp and keep the aspect ratio
        if (width >= ScreenUtils.dp2px(outerFragment.context, 100.0f)) {
            // Continuing the example, 100dp is 200 px, so 300 >= 200 and height becomes
            // 200*200/300 = 133 by integer division, then width becomes 200. Height is computed
            // first because it needs the old width.
            height = ScreenUtils.dp2px(outerFragment.context, 100.0f) * height / width;
            width = ScreenUtils.dp2px(outerFragment.context, 100.0f);
        }

        ViewGroup.LayoutParams lp = outerFragment.floatWindowView.getLayoutParams();
        lp.height = height;
        lp.width = width;
        outerFragment.floatWindowView.setLayoutParams(lp);

        // Returning false lets Glide still deliver the drawable to the target, so the image
        // appears with the new size.
        return false;
    }

    @Override
    public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false on failure leaves Glide's normal error handling in place.
        return false;
    }
}
