/*
 * Activity that shows one web page under a title and a back arrow. start packs url and type into
 * extras, and onCreate chooses the title from type and loads the url. Type "1" selects the privacy
 * policy title, and any other value, including null, selects the user agreement title.
 */
package com.ixdarix.knowchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

/**
 * 只显示一个网页的页面（用户协议、隐私政策）。type "0" 为用户协议，"1" 为隐私政策
 */
public class PureWebViewAct extends Activity {

    private static final String KEY_URL = "key_url";
    private static final String KEY_TYPE = "key_type";

    public static void start(Context context, String url, String type) {
        Intent intent = new Intent(context, PureWebViewAct.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_web_view);
        String url = getIntent().getStringExtra(KEY_URL);
        String type = getIntent().getStringExtra(KEY_TYPE);
        TextView titleView = (TextView) findViewById(R.id.tv_pure_web_title);
        // The constant-first equals is null-safe, so a missing type falls back to the user
        // agreement title.
        titleView.setText("1".equals(type) ? R.string.kc_privacy_policy_title : R.string.kc_user_agreement_title);
        ImageView backView = (ImageView) findViewById(R.id.iv_pure_web_back);
        backView.setOnClickListener(new PureWebBackClickListener(this));
        WebView webView = (WebView) findViewById(R.id.wv_pure_web);
        // No WebSettings are changed here, so the page loads with WebView defaults, for example
        // with JavaScript off.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
