/*
 * Runs a StartupTask against the main activity and then starts ApkDownloader with the activity's
 * context.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.entity.StartupTask;
import com.ixdarix.knowchat.utils.ApkDownloader;

class PostLoginInitRunnable implements Runnable {
	final MainFrameActivity activity;

	PostLoginInitRunnable(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new StartupTask().execute(activity);
		ApkDownloader.start(activity.context);
	}
}
