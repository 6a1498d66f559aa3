/*
 * Bottom sheet built in code: a plain dialog whose content is a vertical white list of text rows,
 * pinned to the bottom edge at full width. Rows appear top to bottom in the order addItem is
 * called, and addItem returns this for chaining before show().
 */
package com.ixdarix.knowchat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表，每项一行文字
 */
public class BottomDialog {

    private final Dialog dialog;
    private final LinearLayout itemLayout;

    public BottomDialog(Context context) {
        dialog = new Dialog(context);
        // Must come before setContentView; the platform rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        dialog.setContentView(itemLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 追加一项，点击交给 listener（由其决定是否关闭） */
    public BottomDialog addItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(dialog.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        // 14 dp converted to pixels: at density 3.0 that is 42 px of top and bottom padding.
        int padding = (int) (14 * dialog.getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        // Clicking a row does not dismiss the sheet; the listener has to call dismiss itself.
        item.setOnClickListener(listener);
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
