/*
 * Dialog that shows the fixed kc_notice_clear_all message with cancel and OK buttons. Both buttons
 * close it, and only OK reaches ConfirmListener.
 */
package com.ixdarix.knowchat.activity.notice.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.R;

/**
 * 确认弹窗：一行提示与“取消”“确定”，确定时回调 ConfirmListener
 */
public class ConfirmPopup extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * This may be null, and OK then only dismisses.
     */
    private ConfirmListener listener;

    public ConfirmPopup(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.popup_notice_confirm);
        ((TextView) findViewById(R.id.tv_confirm_popup_message)).setText(R.string.kc_notice_clear_all);
        findViewById(R.id.tv_confirm_popup_cancel).setOnClickListener(new ButtonClickListener(this, false));
        findViewById(R.id.tv_confirm_popup_ok).setOnClickListener(new ButtonClickListener(this, true));
    }

    /**
     * One listener class serves both buttons, and confirm tells them apart: false for cancel, true
     * for OK.
     */
    static class ButtonClickListener implements View.OnClickListener {
        final ConfirmPopup popup;
        final boolean confirm;

        ButtonClickListener(ConfirmPopup popup, boolean confirm) {
            this.popup = popup;
            this.confirm = confirm;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the callback, so a callback that opens another dialog
            // or finishes the screen runs after this one is gone.
            popup.dismiss();
            if (confirm && popup.listener != null) {
                popup.listener.onConfirm();
            }
        }
    }
}
