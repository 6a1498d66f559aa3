/*
 * Shows the VIP benefit text in the SVIP package dialog layout, with a close view that finishes
 * the activity.
 */
package com.ixdarix.knowchat.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 我的 VIP：会员权益说明（source 为入口编号）
 */
public class MineVIPActivity extends BaseActivity {

    public static void start(Activity activity, int source) {
        // The source number travels as an int extra named "source".
        activity.startActivity(new Intent(activity, MineVIPActivity.class).putExtra("source", source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip_pay_package_dialog);
        ((TextView) findViewById(R.id.tv_svip_tip)).setText("VIP会员：免费搭讪、查看访客、专属标识");
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }
}
