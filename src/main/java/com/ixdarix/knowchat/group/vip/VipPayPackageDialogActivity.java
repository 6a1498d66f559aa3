/*
 * Full-screen notice that VIP is required, built on the SVIP notice layout with its tip text
 * replaced. start passes the source number under EXTRA_SOURCE, and the close button finishes the
 * page.
 */
package com.ixdarix.knowchat.group.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 开通 VIP 的引导页：说明该功能需要 VIP（source 为入口编号）
 */
public class VipPayPackageDialogActivity extends BaseActivity {

    public static final String EXTRA_SOURCE = "source";

    public static void start(Activity activity, int source) {
        activity.startActivity(new Intent(activity, VipPayPackageDialogActivity.class).putExtra(EXTRA_SOURCE, source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip_pay_package_dialog);
        ((TextView) findViewById(R.id.tv_svip_tip)).setText("开通VIP即可使用该功能");
        findViewById(R.id.tv_close).setOnClickListener(v -> finish());
    }
}
