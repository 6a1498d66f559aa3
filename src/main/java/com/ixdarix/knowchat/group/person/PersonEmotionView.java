/*
 * A centered, padded tag that shows a story's name and keeps the index passed to bind, which
 * getPosition returns later.
 */
package com.ixdarix.knowchat.group.person;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.bean.EmotionStoryBean;

/**
 * 情感故事标签：显示故事名，位置用于区分标签
 */
public class PersonEmotionView extends AppCompatTextView {

    private int position;

    public PersonEmotionView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_person_emotion_tag);
        // Padding is 8dp at the sides and 4dp at top and bottom. At density 3.0 that is 24 and 12
        // pixels, truncated by the int cast.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /** 绑定第 position 个故事 */
    public void bind(int position, EmotionStoryBean story) {
        this.position = position;
        setText(story.getStoryName());
    }

    public int getPosition() {
        return position;
    }
}
