/*
 * Shows one medal full screen. start puts the image URL, name and description into the intent, and
 * onCreate reads them back under the same keys.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.utils.ImageLoader;

/**
 * 勋章大图：图片、名称与说明，点任意处关闭
 */
public class HonorMedalShowAct extends BaseActivity {

    /**
     * These three key strings must match the ones read in onCreate; a key that is not put arrives
     * as null.
     */
    public static void start(Context context, String imageUrl, String name, String desc) {
        context.startActivity(new Intent(context, HonorMedalShowAct.class)
                .putExtra("imageUrl", imageUrl).putExtra("name", name).putExtra("desc", desc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_medal_show);
        ImageView image = findViewById(R.id.iv_medal_image);
        ImageLoader.with(this).load(getIntent().getStringExtra("imageUrl")).into(image);
        ((TextView) findViewById(R.id.tv_medal_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_medal_desc)).setText(getIntent().getStringExtra("desc"));
        // The whole root is the close target, so a tap on the image or the text also closes the
        // screen.
        findViewById(R.id.fl_medal_root).setOnClickListener(v -> finish());
    }
}
