// Stand-in for the UMeng share and third-party sign-in service: a share succeeds only on a platform
// whose app a test marked installed (UMShareAPI.setInstalled), which receives the link; otherwise onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** The links that the platforms' apps received, oldest first: platform, a space, the URL. */
    public static final List<String> received = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA p = platform;
        if (l == null) return;
        final boolean installed = p != null && UMShareAPI.installed(p);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!installed) {
                l.onError(p, new Throwable("app of " + p + " is not installed"));
                return;
            }
            received.add(p + " " + (web == null ? "" : web.toUrl()));
            l.onStart(p);
            l.onResult(p);
        });
    }
}
