package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;

import java.util.ArrayList;

/**
 * 答题活动页：显示收到的题目数
 */
public class AnswerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<?> subjects = (ArrayList<?>) getIntent().getSerializableExtra("SubjectContents");
        TextView text = new TextView(this);
        text.setText("答题活动：" + (subjects == null ? 0 : subjects.size()) + " 道题");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PendingTaskQueue.postRefreshEvent();
    }
}
