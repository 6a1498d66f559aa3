/*
 * Builds a title bar in code from three children in a frame: a back icon on the left, a centered
 * title and a text button on the right. The constructor reads android:text for the title and
 * android:hint for the right button's text from the layout attributes. The left icon stays hidden
 * until showLeftIcon or setLeftClick is called.
 */
package com.ixdarix.knowchat.view.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

/**
 * 标题栏：左侧返回图标，中间标题（android:text），右侧文字按钮（android:hint 为其文字，有文字时显示）
 */
public class ActionTitleView extends FrameLayout {

    private final ImageView leftIcon;
    private final TextView rightText;

    public ActionTitleView(Context context) {
        this(context, null);
    }

    public ActionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // One 48dp unit sizes everything: at a density of 3.0 it is 144 px, so the icon gets 36 px
        // of padding and the right text 48 px of side padding.
        int size = (int) (48 * density);
        leftIcon = new ImageView(context);
        leftIcon.setId(R.id.action_title_left);
        leftIcon.setImageResource(R.drawable.ic_back);
        leftIcon.setPadding(size / 4, size / 4, size / 4, size / 4);
        leftIcon.setVisibility(GONE);
        addView(leftIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = new TextView(context);
        title.setId(R.id.action_title_text);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setId(R.id.action_title_right);
        rightText.setTextColor(Color.parseColor("#FF5C8D"));
        rightText.setPadding(size / 3, 0, size / 3, 0);
        rightText.setGravity(Gravity.CENTER);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.END | Gravity.CENTER_VERTICAL));
        // Without XML attributes, the title and the right text stay empty.
        if (attrs != null) {
            int[] textAttrs = {android.R.attr.text, android.R.attr.hint};
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, textAttrs);
            // Indexes 0 and 1 follow the order of textAttrs: text first, then hint.
            title.setText(a.getText(0));
            CharSequence right = a.getText(1);
            // Recycled right after reading, before the values are used.
            a.recycle();
            if (right != null) {
                rightText.setText(right);
            }
        }
        // Hidden when no hint was given; setRightClick does not change this visibility.
        rightText.setVisibility(rightText.getText().length() > 0 ? VISIBLE : GONE);
    }

    public void showLeftIcon() {
        leftIcon.setVisibility(VISIBLE);
    }

    public void setLeftClick(View.OnClickListener listener) {
        // Setting a click handler also makes the icon visible.
        leftIcon.setVisibility(VISIBLE);
        leftIcon.setOnClickListener(listener);
    }

    public void setRightClick(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
