/*
 * Web page screen. The start methods pack a URL and an optional title, source and title-bar flag
 * into the intent. onCreate builds the title bar from these extras, configures the WebView and
 * loads the URL. When no fixed title was passed, TitleChromeClient forwards each page title to
 * onPageTitle. The back arrow and the system back key share onBackPressed, which steps back
 * through WebView history before closing the page, and onDestroy releases the WebView. Subclasses
 * reuse launch and the protected keys.
 */
package com.ixdarix.knowchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 网页页面：顶部标题栏（返回、标题）与一个 WebView。没有给出标题时显示网页自己的标题；
 * 返回键先在网页内后退
 */
public class BaseBrowserH5Activity extends BaseActivity {

    /**
     * Extra keys. KEY_URL and KEY_TITLE are protected so payment subclasses can fill the same
     * extras that onCreate reads.
     */
    protected static final String KEY_URL = "webUrl";
    protected static final String KEY_TITLE = "titleName";
    private static final String KEY_SHOW_TITLE = "showTitle";
    private static final String KEY_SOURCE = "source";

    protected WebView webView;
    private TextView titleView;
    private boolean fixedTitle;

    public static void start(Context context, String url) {
        // This variant keeps the native title bar visible.
        start(context, url, true);
    }

    /** showTitle 为 false 时不显示原生标题栏（网页自带标题） */
    public static void start(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, BaseBrowserH5Activity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_TITLE, showTitle);
        launch(context, intent);
    }

    /** 固定标题；source 为打开网页的来源页面 */
    public static void start(Context context, String title, String url, String source) {
        Intent intent = new Intent(context, BaseBrowserH5Activity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SOURCE, source);
        launch(context, intent);
    }

    protected static void launch(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws. Activity contexts keep the new page in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_h5);
        Intent intent = getIntent();
        titleView = findView(R.id.tv_browser_title);
        String title = intent.getStringExtra(KEY_TITLE);
        // A non-empty title from the caller fixes the bar text, and onPageTitle then ignores
        // titles reported by the page. A null or empty title leaves the bar empty until the page
        // reports one.
        fixedTitle = StringUtils.isNotEmpty(title);
        titleView.setText(StringUtils.nullToEmpty(title));
        // The bar defaults to visible when the extra is absent, as with the four-argument start.
        findView(R.id.rl_browser_title).setVisibility(
                intent.getBooleanExtra(KEY_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        findView(R.id.iv_browser_back).setOnClickListener(new BackClickListener(this));

        webView = findView(R.id.wv_browser);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage let scripted pages run. The wide viewport with overview mode
        // fits the page width to the screen, and utf-8 is used when a page declares no encoding.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new TitleChromeClient(this));
        String url = intent.getStringExtra(KEY_URL);
        // A missing or empty URL leaves the WebView blank.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Receives titles from TitleChromeClient. A null title is shown as an empty string.
     */
    void onPageTitle(String title) {
        if (!fixedTitle) {
            titleView.setText(StringUtils.nullToEmpty(title));
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers back presses that arrive after onDestroy has cleared webView. Each
        // press goes back one page in history, and the activity closes only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy and then dropped, so later back
            // presses fall through to the default behaviour.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Forwards every title the loaded page reports to the activity.
     */
    private static class TitleChromeClient extends WebChromeClient {
        private final BaseBrowserH5Activity activity;

        TitleChromeClient(BaseBrowserH5Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            activity.onPageTitle(title);
        }
    }

    /**
     * Sends the back arrow through onBackPressed, so it also goes back in web history first
     * instead of closing straight away.
     */
    private static class BackClickListener implements View.OnClickListener {
        private final BaseBrowserH5Activity activity;

        BackClickListener(BaseBrowserH5Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onBackPressed();
        }
    }
}
