/*
 * A Glide bitmap target that does not show the loaded bitmap itself. It passes the bitmap to
 * QrCodeHelper.createQrCode to build a qrSize-square QR code for the item's jumpUrl plus the
 * adapter's shareUrl, then shows that code.
 */
package com.ixdarix.knowchat.activity.invite.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.utils.QrCodeHelper;

class QrCodeTarget extends BitmapImageViewTarget {
	final PosterShareAdapter adapter;
	final AppWordConfig config;
	final ImageView imageView;

	QrCodeTarget(PosterShareAdapter adapter, ImageView view, AppWordConfig item, ImageView ivQrCodeImage) {
		super(view);
		this.adapter = adapter;
		this.config = item;
		this.imageView = ivQrCodeImage;
	}

	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		Bitmap bmp = QrCodeHelper.createQrCode(config.jumpUrl + adapter.shareUrl, adapter.qrSize, adapter.qrSize, resource);
		imageView.setImageBitmap(bmp);
	}

	@Override
	public void onLoadFailed(@Nullable Drawable errorDrawable) {
		// The superclass first shows the error drawable. It is then replaced by a QR code built
		// with the decoded news_bg_head resource in place of the failed bitmap, so a failed load
		// still yields a QR code.
		super.onLoadFailed(errorDrawable);
		Bitmap defaultBitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.news_bg_head);
		Bitmap bmp = QrCodeHelper.createQrCode(config.jumpUrl + adapter.shareUrl, adapter.qrSize, adapter.qrSize, defaultBitmap);
		imageView.setImageBitmap(bmp);
	}
}
