package com.ixdarix.knowchat.activity.notice;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.db.NoticeDbHelper;

/**
 * 视频消息（点赞、评论，帐号 0000001004）
 */
public class NoticeVideoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_plain_list);
        ((android.widget.TextView) findViewById(R.id.tv_notice_plain_title)).setText(R.string.kc_notice_video_title);
        NoticeDbHelper.getInstance(this).markRead("0000001004", true);
    }
}
