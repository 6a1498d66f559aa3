/*
 * Long-press action strip built in code as a horizontal row of text buttons. Type 0 gets a copy
 * button followed by delete, and any other type gets only delete. Each button closes the popup and
 * then calls its listener: copy calls CopyActionListener and delete calls AudioCallback. Either
 * listener may be left unset.
 */
package com.ixdarix.knowchat.activity.notice.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

/**
 * 长按消息时的操作浮层：type 0 为“复制”“删除”，其余只有“删除”
 */
public class ItemActionPopup extends PopupWindow {

    /** 选中“删除”等操作 */
    public interface AudioCallback {
        void onSelected();
    }

    /** 选中“复制” */
    public interface CopyActionListener {
        void onCopy();
    }

    private AudioCallback callback;
    private CopyActionListener copyListener;

    public ItemActionPopup(Context context, int type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundResource(R.drawable.shape_item_action_popup_bg);
        // Copy is added first, so in the horizontal row it sits to the left of delete.
        if (type == 0) {
            TextView copyView = addAction(layout, context.getString(R.string.kc_notice_action_copy));
            copyView.setId(R.id.tv_item_action_copy);
            copyView.setOnClickListener(new ActionClickListener(this, true));
        }
        TextView deleteView = addAction(layout, context.getString(R.string.kc_notice_action_delete));
        deleteView.setId(R.id.tv_item_action_delete);
        deleteView.setOnClickListener(new ActionClickListener(this, false));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set together with outside-touch and focus, so a tap outside
        // the strip can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView addAction(LinearLayout layout, String text) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        // Padding is in pixels, not dp: 30 on the left and right, 16 on the top and bottom.
        view.setPadding(30, 16, 30, 16);
        layout.addView(view);
        return view;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public void setOnActionListener(CopyActionListener copyListener) {
        this.copyListener = copyListener;
    }

    /** 显示在 anchor 上方，yOffset 为上移的 dp 数的参考偏移 */
    public void show(View anchor, int yOffset) {
        // The x offset is a third of the anchor width. The y offset first lifts the popup by the
        // anchor height, to the anchor's top edge, and then adds yOffset. For example, a 300x120
        // anchor with yOffset -40 gives x 100 and y -160.
        showAsDropDown(anchor, anchor.getWidth() / 3, -anchor.getHeight() + yOffset, Gravity.START);
    }

    static class ActionClickListener implements View.OnClickListener {
        final ItemActionPopup popup;
        final boolean copy;

        ActionClickListener(ItemActionPopup popup, boolean copy) {
            this.popup = popup;
            this.copy = copy;
        }

        @Override
        public void onClick(View v) {
            popup.dismiss();
            if (copy && popup.copyListener != null) {
                popup.copyListener.onCopy();
            } else if (!copy && popup.callback != null) {
                popup.callback.onSelected();
            }
        }
    }
}
