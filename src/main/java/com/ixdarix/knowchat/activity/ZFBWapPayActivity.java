/*
 * Payment web page started with a URL and an order number. It passes no title, so the page's own
 * title is shown, and it inherits the order-number result on finish.
 */
package com.ixdarix.knowchat.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 支付宝网页支付页，同 H5WebPayActivity
 */
public class ZFBWapPayActivity extends H5WebPayActivity {

    public static void start(Context context, String url, String outTradeNo) {
        Intent intent = new Intent(context, ZFBWapPayActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_OUT_TRADE_NO, outTradeNo);
        launch(context, intent);
    }
}
