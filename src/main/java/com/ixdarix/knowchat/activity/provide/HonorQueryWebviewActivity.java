/*
 * Shows a rights page in a WebView, either from a URL passed in the intent or, when none is given,
 * after posting a request for the page info, and lets page script call back into the app through a
 * bridge object. Page titles flow from the chrome client into titleView and titleHistory, which
 * onBackPressed unwinds while the WebView still has history. A positive CenterX extra makes the
 * root open with a circular reveal and close with the reverse one, which finishes the activity
 * when it ends. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.ixdarix.knowchat.activity.provide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.github.mzule.activityrouter.annotation.Router;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.activity.BaseFragmentActivity;
import com.ixdarix.knowchat.activity.mine.MineVIPActivity;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.HonorQueryParams;
import com.ixdarix.knowchat.group.vip.SVipPayPackageDialogActivity;
import com.ixdarix.knowchat.group.vip.VipPayPackageDialogActivity;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.utils.ApkDownloader;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.EventReporter;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.web.CommonWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 女神权益页
 */
@Router("mine/memberGod")
public class HonorQueryWebviewActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent keys: a non-empty URL skips the info request, and the title is shown until the page
     * reports one.
     */
    public static final String EXTRA_H5_URL = "H5_URL";
    public static final String EXTRA_H5_TITLE = "H5_TITLE";

    private String userId = "";

    private String h5Url = "";

    private CommonWebView webView;

    TextView titleView;
    /**
     * One entry per title the chrome client reports, in order, so the last entry belongs to the
     * current page.
     */
    List<String> titleHistory = new ArrayList<>();
    LinearLayout honorQueryRoot;
    FrameLayout progressRing;
    private LinearLayout statusBar;
    /**
     * Horizontal reveal center in pixels from the CenterX extra; 0 or less turns off both the
     * opening and closing reveal.
     */
    int centerX;
    String h5Title = "", extraTitle = "";

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HonorQueryWebviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provide_honor_query_webview_activity);

        userId = UserManager.getUserId();
        h5Url = getIntent().getStringExtra(EXTRA_H5_URL);
        h5Title = getIntent().getStringExtra(EXTRA_H5_TITLE);
        centerX = getIntent().getIntExtra("CenterX", 0);

        honorQueryRoot = (LinearLayout) findView(R.id.llHonorQuery);
        statusBar = findViewById(R.id.statusbar);
        StatusBarUtils.setStatusBar(this, statusBar, "black");
        if (centerX > 0) {
            // Posted so it runs after layout; before that the root's width and height are 0 and
            // the reveal radius would be 0.
            honorQueryRoot.post(new Runnable() {
                @Override
                public void run() {
                    if (DeviceUtils.isLollipopOrAbove()) {
                        Animator animator = createRevealAnimator(honorQueryRoot, false, centerX, 44);
                        if (animator != null) {
                            animator.start();
                        }
                    }
                }
            });
        }

        findViewById(R.id.ivCommonBack).setOnClickListener(this);
        titleView = findViewById(R.id.tvHonorTitle);
        progressRing = findViewById(R.id.fmProgressRing);
        // The error listener in this package hides it again when the request fails.
        progressRing.setVisibility(View.VISIBLE);
        // With no URL the info request is sent and the WebView is not loaded here.
        if (StringUtils.isEmpty(h5Url)) {
            requestHonorInfo();
        } else {
            loadWebView(h5Url);
        }

        if (StringUtils.isEmpty(h5Title)) {
            titleView.setText(getString(R.string.kc_loading));
        } else {
            titleView.setText(h5Title);
        }
    }

    private void requestHonorInfo() {
        HonorQueryParams honorQueryParams = new HonorQueryParams(userId);
        HttpRequest mHttpRequest = new HttpRequest(Request.Method.POST, honorQueryParams.getRequestUrl(),
                new HonorQueryResponseListener(this), new HonorQueryErrorListener(HonorQueryWebviewActivity.this), new RequestRetryPolicy(10000, 1, 1f));
        mHttpRequest.setRequestBody(honorQueryParams.getRequestBody());
        // Tagged with this activity so cancelAll in onDestroy drops it if the page closes first.
        RequestManager.getInstance().addRequest(mHttpRequest, this);
    }

    void loadWebView(String url) {
        // Looked up here rather than in onCreate, so webView stays null until a URL is loaded;
        // onBackPressed and onDestroy check for that.
        webView = findViewById(R.id.wvHonor);
        // 获取Web设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (DeviceUtils.isLollipopOrAbove()) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page script reaches HonorJsInterface as the global jumpjava, for example
        // jumpjava.BuyVIP().
        webView.addJavascriptInterface(new HonorJsInterface(), "jumpjava");

        webView.setWebViewClient(new HonorQueryWebViewClient(this));
        HonorQueryChromeClient mHonorQueryChromeClient = new HonorQueryChromeClient(this);
        webView.setWebChromeClient(mHonorQueryChromeClient);
        // The member id is appended as a new query string, so url is expected to carry none; a url
        // ending in /honor becomes /honor?MemberID= followed by the id.
        String param = "?MemberID=" + userId;
        webView.loadUrl(url + param);
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code navigateAuditByGender uses for both audit screens; a successful
        // submission there closes this page too.
        if (requestCode == 4097) {
            if (resultCode == Activity.RESULT_OK) {//提交成功后关闭页
                finish();
            }
        } else if (requestCode == 4098) {
            if (resultCode == Activity.RESULT_OK) {
                webView.reload();
            }
        }
    }

    // 显示VIP充值弹框
    private void showVipPayDialog() {
        //如果是SVIP弹出SVIP充值
        if (UserManager.isSVip()) {
            SVipPayPackageDialogActivity.start(HonorQueryWebviewActivity.this, 9);
        } else {
            VipPayPackageDialogActivity.start(HonorQueryWebviewActivity.this, 9);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCommonBack:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed first; the activity only closes once the WebView cannot go back.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // Drops the current title and shows the one before it; with history [A, B], going back
            // removes B and shows A. With a single entry nothing changes.
            if (titleHistory.size() > 1) {
                titleHistory.remove(titleHistory.size() - 1);
                String willSetTitle = titleHistory.get(titleHistory.size() - 1);
                if (!StringUtils.isEqual(willSetTitle, titleView.getText().toString())) {
                    titleView.setText(willSetTitle);
                }
            }
        } else {
            if (DeviceUtils.isLollipopOrAbove()) {
                // With a reveal center, the reverse animation finishes the activity when it ends,
                // so returning here keeps super from closing it at once.
                if (centerX > 0) {
                    Animator animator = createRevealAnimator(honorQueryRoot, true, centerX, 44);
                    if (animator != null) {
                        animator.start();
                    }
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * 点击的Item在屏幕的X,Y坐标以及 需要显示在屏幕的(x，y）坐标，再此基础上执行动画
     */
    @TargetApi(value = 21)
    final Animator createRevealAnimator(final View targetView, boolean isReverse, int centerX, int centerY) {
        // The view diagonal reaches every corner from any center inside it; a 1080 by 1920 view
        // gives about 2203.
        float endRadius = (float) Math.hypot(targetView.getHeight(), targetView.getWidth());
        float startRadius = 0;
        // Reversing swaps the radii so the circle shrinks from the diagonal to 0.
        if (isReverse) {
            float temp = startRadius;
            startRadius = endRadius;
            endRadius = temp;
        }
        // No animator is built for a destroyed activity; both callers check for null before
        // starting.
        if (isDestroyed()) {
            return null;
        }
        Animator anim = ViewAnimationUtils.createCircularReveal(targetView, centerX, centerY,
                startRadius, endRadius);
        anim.setDuration(600);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only the closing animation finishes the activity; the opening one has no listener.
        if (isReverse) {
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }
            });
        }
        return anim;
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged info request so its listeners are not called for a closed activity.
        RequestManager.getInstance().cancelAll(this);
        if (null != webView) {
            // Released before super.onDestroy and nulled so later checks see it as gone.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    final class HonorJsInterface {

        public HonorJsInterface() {
        }

        @JavascriptInterface
        public void InviteFriends() {
            BaseBrowserH5Activity.start(HonorQueryWebviewActivity.this, "邀请好友",
                    ServerConfig.INVITE_FRIENDS_URL, "女神权益页");

        }

        @JavascriptInterface
        public void HonorApplySubmit(final String ApplyType) {
            EventReporter.track("ApplyAnchor");
            // A non-empty ApplyType is shown as a confirm dialog whose positive button leads to
            // the audit screen; an empty one goes there directly.
            if (StringUtils.isNotEmpty(ApplyType)) {
                // Bridge methods run on the WebView's own thread; the dialog is built on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(HonorQueryWebviewActivity.this).init();
                        customDialogBuilder.setMessage((CharSequence) ApplyType);
                        customDialogBuilder.setNegativeButton(getString(R.string.kc_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        customDialogBuilder.setPositiveButton(getString(R.string.kc_goto_certification), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigateAuditByGender();
                            }
                        });
                        customDialogBuilder.show();
                    }
                });
            } else {
                navigateAuditByGender();
            }
        }

        private void navigateAuditByGender() {
            // Only the exact stored values Female and Male open a screen; any other or missing
            // gender does nothing.
            String g = PreferenceHelper.getString(PreferenceKeys.gender);
            if ("Female".equals(g)) {
                startActivityForResult(new Intent(HonorQueryWebviewActivity.this, HonorMsSubmitAuditActivity.class), 4097);
            } else if ("Male".equals(g)) {
                startActivityForResult(new Intent(HonorQueryWebviewActivity.this, HonorMrSubmitAuditActivity.class), 4097);
            }
        }

        @JavascriptInterface
        public void BuyVIP() {
            MineVIPActivity.start(HonorQueryWebviewActivity.this, 9);
        }

        @JavascriptInterface
        public void BuyVIPPopup() {
            showVipPayDialog();
        }

        @JavascriptInterface
        public String ReadImgData(String filename) {
            // Returns null to the page for any name that is not a bare file name.
            if (!isPlainFileName(filename)) {
                return null;
            }
            String imgData = ApkDownloader.readImgData(HonorQueryWebviewActivity.this, filename);
            return imgData;
        }

        @JavascriptInterface
        public void WriterImgData(String filename, String data) {
            // Invalid names are ignored silently; the page gets no error.
            if (!isPlainFileName(filename)) {
                return;
            }
            ApkDownloader.writeImgData(HonorQueryWebviewActivity.this, filename, data);
        }

        private boolean isPlainFileName(String name) {
            if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                return false;
            }
            // File.getName keeps only the last path segment, so a/b.png becomes b.png and fails
            // the match; names containing a slash are refused.
            return name.equals(new File(name).getName());
        }

    }

}
