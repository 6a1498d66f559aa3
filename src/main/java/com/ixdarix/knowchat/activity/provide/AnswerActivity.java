/*
 * Lists the received questions as numbered lines in a TextView built in code. When the activity is
 * destroyed it posts a refresh event to PendingTaskQueue.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.entity.SubjectContent;

import java.util.ArrayList;

/**
 * 答题活动页：显示收到的题目
 */
public class AnswerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SubjectContent> subjects = getIntent().getParcelableArrayListExtra("SubjectContents");
        // A missing extra counts as 0 questions. With two questions the text is the header line
        // followed by "1. …" and "2. …".
        StringBuilder text = new StringBuilder("答题活动：" + (subjects == null ? 0 : subjects.size()) + " 道题");
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            text.append('\n').append(i + 1).append(". ").append(subjects.get(i).content);
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PendingTaskQueue.postRefreshEvent();
    }
}
