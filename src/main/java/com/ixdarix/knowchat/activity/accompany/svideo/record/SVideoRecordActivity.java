/*
 * Shows the short-video recording layout with only the close button wired, which finishes the
 * activity.
 */
package com.ixdarix.knowchat.activity.accompany.svideo.record;

import android.os.Bundle;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 录制小视频（本机无录制，仅显示录制页，可关闭）
 */
public class SVideoRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svideo_record);
        findView(R.id.ivSVideoRecordClose).setOnClickListener(v -> finish());
    }
}
