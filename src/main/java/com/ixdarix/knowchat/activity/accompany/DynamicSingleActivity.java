/*
 * Standalone host that places an AccompanyFragment, sized by the screen width, into its container
 * and closes on the back arrow.
 */
package com.ixdarix.knowchat.activity.accompany;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 单独打开的动态广场（通知页菜单进入），内容为 AccompanyFragment
 */
public class DynamicSingleActivity extends BaseActivity {

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers need a context that can start activities
        // on its own, such as an activity.
        context.startActivity(new Intent(context, DynamicSingleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_single);
        findView(R.id.ivDynamicSingleBack).setOnClickListener(v -> finish());
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flDynamicSingle, AccompanyFragment.newInstance(ScreenUtils.getScreenWidth(this))).commit();
        }
    }
}
