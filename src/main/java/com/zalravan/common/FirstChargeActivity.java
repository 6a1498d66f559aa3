/*
 * Shows a first top-up offer: start puts the text into the Intent, onCreate shows it, and the
 * close control finishes the screen.
 */
package com.zalravan.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 首充提示页：显示服务端给的首充优惠内容，点关闭返回
 */
public class FirstChargeActivity extends BaseActivity {

    public static void start(Activity activity, String content) {
        Intent intent = new Intent(activity, FirstChargeActivity.class);
        // Read back in onCreate under the same key; a null content leaves the text view empty.
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_charge);
        ((TextView) findViewById(R.id.tv_first_charge_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.tv_first_charge_close).setOnClickListener(v -> finish());
    }
}
