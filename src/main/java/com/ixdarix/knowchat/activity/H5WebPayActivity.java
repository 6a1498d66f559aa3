/*
 * Payment web page that, whenever it finishes (by back key, back arrow or code), returns RESULT_OK
 * together with the Out_Trade_No extra it was started with.
 */
package com.ixdarix.knowchat.activity;

import android.content.Intent;

/**
 * 网页支付页：打开下单返回的支付地址（extras：titleName、webUrl、Out_Trade_No）。
 * 关闭时以 RESULT_OK 返回 Out_Trade_No，由发起页查询订单是否已支付
 */
public class H5WebPayActivity extends BaseBrowserH5Activity {

    public static final String KEY_OUT_TRADE_NO = "Out_Trade_No";

    @Override
    public void finish() {
        Intent data = new Intent();
        // If the page was started without that extra, the result carries a null order number.
        data.putExtra(KEY_OUT_TRADE_NO, getIntent().getStringExtra(KEY_OUT_TRADE_NO));
        setResult(RESULT_OK, data);
        super.finish();
    }
}
