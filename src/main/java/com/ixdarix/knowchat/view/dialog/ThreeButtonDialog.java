/*
 * Dialog with a title, a message and up to three buttons, assembled through its Builder. The
 * Builder creates the dialog and inflates its content up front, the setters fill in text and store
 * listeners, and build() attaches the package-level click handlers that call those listeners and
 * then dismiss. A button is made visible only when given a non-empty name.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 三个按钮的dialog
 */

public class ThreeButtonDialog extends Dialog {

    public ThreeButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder fields are package-visible so the three button click handlers can read the listeners
     * and the dialog.
     */
    public static class Builder {

        private View contentView;

        ThreeButtonDialog dialog;

        private TextView titleView;
        private TextView messageView;

        private TextView firstButton;
        private TextView secondButton;
        private TextView thirdButton;

        View.OnClickListener firstListener;
        View.OnClickListener secondListener;
        View.OnClickListener thirdListener;

        public Builder(Context context) {
            dialog = new ThreeButtonDialog(context, R.style.IllegalDialog);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.holder_illegal_content_dialog, null, false);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindw = dialog.getWindow();
            // 15dp of side padding on the decor view, combined with the match-parent width below,
            // leaves a margin on each side of the dialog.
            dialogWindw.getDecorView().setPadding(ScreenUtils.dip2px(context,15.0F),0,ScreenUtils.dip2px(context,15.0F),0);
            WindowManager.LayoutParams lp = dialogWindw.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindw.setAttributes(lp);
            titleView = (TextView) contentView.findViewById(R.id.tv_title);
            messageView = (TextView) contentView.findViewById(R.id.tv_msg);
            firstButton = (TextView) contentView.findViewById(R.id.btn_first);
            secondButton = (TextView) contentView.findViewById(R.id.btn_second);
            thirdButton = (TextView) contentView.findViewById(R.id.btn_third);
        }

        public Builder setTitle(String title) {
            // setTitle and setMessage write straight to the views, so they work at any time after
            // construction.
            titleView.setText(title);
            return this;
        }

        public Builder setMessage(String msg) {
            messageView.setText(msg);
            return this;
        }

        public Builder setFirstButton(String name, View.OnClickListener listener) {
            // An empty name leaves the button as the layout defines it and keeps any earlier
            // listener.
            if (StringUtils.isNotEmpty(name)) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setText(name);
                this.firstListener = listener;
            }
            return this;
        }

        public Builder setSecondButton(String name, View.OnClickListener listener) {
            if (StringUtils.isNotEmpty(name)) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(name);
                this.secondListener = listener;
            }
            return this;
        }

        public Builder setThirdButton(String name, View.OnClickListener listener) {
            if (StringUtils.isNotEmpty(name)) {
                thirdButton.setVisibility(View.VISIBLE);
                thirdButton.setText(name);
                this.thirdListener = listener;
            }
            return this;
        }

        public ThreeButtonDialog build() {
            // The handlers read the builder's listener fields when clicked, so listeners set after
            // build() still take effect.
            firstButton.setOnClickListener(new FirstButtonClickListener(this));
            secondButton.setOnClickListener(new SecondButtonClickListener(this));
            thirdButton.setOnClickListener(new ThirdButtonClickListener(this));
            dialog.setContentView(contentView);
            // Outside touches are ignored; the back key is not disabled here.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
