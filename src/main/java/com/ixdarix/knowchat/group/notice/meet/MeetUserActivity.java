package com.ixdarix.knowchat.group.notice.meet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.R;

/**
 * 遇见：来看过的人（入口页）
 */
public class MeetUserActivity extends FragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeetUserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_user);
    }
}
