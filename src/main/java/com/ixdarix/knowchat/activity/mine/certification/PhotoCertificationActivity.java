/*
 * Shows the photo certification explanation screen. The static start() launches it and puts the
 * caller's source in the "source" extra; the back icon finishes the screen.
 */
package com.ixdarix.knowchat.activity.mine.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 真人认证入口：说明认证方式（source 为入口来源）
 */
public class PhotoCertificationActivity extends BaseActivity {

    /**
     * Needs an Activity, so the launch uses that activity's task and no new-task flag.
     */
    public static void start(Activity activity, String source) {
        activity.startActivity(new Intent(activity, PhotoCertificationActivity.class).putExtra("source", source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_certification);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
