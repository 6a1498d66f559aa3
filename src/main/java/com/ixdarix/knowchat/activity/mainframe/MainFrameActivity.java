package com.ixdarix.knowchat.activity.mainframe;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.R;

/**
 * 主界面
 */
public class MainFrameActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frame);
    }
}
