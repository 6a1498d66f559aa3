/*
 * Popup holding one white "复制" label. Tapping the label calls the listener and then dismisses the
 * popup. It is focusable and outside-touchable, so touches outside it close it.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按文字弹出的"复制"气泡
 */
public class CopyPopup extends PopupWindow {

    public interface OnCopyListener {
        void onCopyConfirmed();
    }

    public CopyPopup(Context context, OnCopyListener listener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView copy = new TextView(context);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setPadding(30, 16, 30, 16);
        copy.setBackgroundColor(Color.parseColor("#CC333333"));
        copy.setOnClickListener(v -> {
            listener.onCopyConfirmed();
            dismiss();
        });
        setContentView(copy);
        // Older platform versions dismiss on outside touch only when a background drawable is set,
        // so a transparent one is supplied.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** 显示在 anchor 上方 */
    public void show(View anchor) {
        // The x offset moves right by half the anchor width, and the y offset moves up from the
        // anchor's bottom by its height, which puts the popup's top at the anchor's top. For
        // example, a 200×60 anchor gives offsets (100, -60).
        showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
    }
}
