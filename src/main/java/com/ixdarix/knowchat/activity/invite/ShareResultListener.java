/*
 * Reacts to the share SDK's callbacks for an invite share. The activity's loading view is shown
 * when sharing starts and hidden on success or cancel. A success also calls
 * UserManager.onInviteShared, and an error is handed to a ShareErrorRunnable.
 */
package com.ixdarix.knowchat.activity.invite;

import android.view.View;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdarix.knowchat.common.manager.UserManager;

/**
 * 分享结果回调。
 */


class ShareResultListener implements UMShareListener {

	final InviteShareDialogActivity activity;

	ShareResultListener(InviteShareDialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * 分享开始
	 *
	 * @param platform 平台类型
	 */
	@Override
	public void onStart(SHARE_MEDIA platform) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 分享成功
	 *
	 * @param platform 平台类型
	 */
	@Override
	public void onResult(SHARE_MEDIA platform) {
		activity.loadingView.setVisibility(View.GONE);
		UserManager.onInviteShared();
	}

	/**
	 * 分享失败
	 *
	 * @param platform 平台类型
	 * @param t        错误原因
	 */
	@Override
	public void onError(SHARE_MEDIA platform, final Throwable t) {
		// Unlike the other callbacks, the error path runs its work through runOnUiThread and
		// passes this listener and the throwable along.
		activity.runOnUiThread(new ShareErrorRunnable(this,t));
	}

	/**
	 * 分享取消
	 *
	 * @param platform 平台类型
	 */
	@Override
	public void onCancel(SHARE_MEDIA platform) {
		activity.loadingView.setVisibility(View.GONE);
	}
}
