/*
 * Glide target for the waiting-screen cover: each drawable it receives, null included, is set on
 * the fragment's remoteCover and makes that view visible.
 */
package com.zalravan.provide.video;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

class RemoteCoverTarget extends com.bumptech.glide.request.target.ImageViewTarget<Drawable> {

    final VideoDialFragment fragment;

    RemoteCoverTarget(VideoDialFragment dialFragment, ImageView imageView) {
        super(imageView);
        fragment = dialFragment;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        Drawable drawable = (Drawable)resource;
        setCoverDrawable(drawable);
    }

    /**
     * Writes to fragment.remoteCover rather than to the wrapped view; loadCover passes that same
     * view to the constructor.
     */
    protected void setCoverDrawable(@Nullable Drawable drawable) {
        fragment.remoteCover.setVisibility(View.VISIBLE);
        fragment.remoteCover.setImageDrawable(drawable);
    }
    
}
