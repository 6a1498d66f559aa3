/*
 * A dialog with a text field and cancel and confirm buttons. Its views are looked up in onCreate,
 * so they exist only once the dialog has been created.
 */
package com.ixdarix.knowchat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdarix.knowchat.R;

/**
 * 注销账号：输入昵称确认的对话框
 */
public class NicknameInputDialog extends Dialog {

    /**
     * 确认回调，参数为去掉首尾空格的输入
     */
    public interface OnNicknameConfirmListener {
        void onConfirm(String nickname);
    }

    final OnNicknameConfirmListener listener;
    /**
     * Null until onCreate runs; the confirm handler reads it only after the buttons exist.
     */
    EditText nicknameInput;

    public NicknameInputDialog(Context context, OnNicknameConfirmListener listener) {
        super(context);
        // The listener is required: confirm calls it without a null check.
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nickname_input);
        nicknameInput = (EditText) findViewById(R.id.etNicknameInput);
        findViewById(R.id.tvNicknameCancel).setOnClickListener(new NicknameCancelClickListener(this));
        findViewById(R.id.tvNicknameConfirm).setOnClickListener(new NicknameConfirmClickListener(this));
    }

    /** 取消：关闭对话框 */
    static class NicknameCancelClickListener implements View.OnClickListener {
        final NicknameInputDialog dialog;

        NicknameCancelClickListener(NicknameInputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Closes without calling the listener.
            dialog.dismiss();
        }
    }

    /** 确认：把输入交给监听者，对话框是否关闭由监听者决定 */
    static class NicknameConfirmClickListener implements View.OnClickListener {
        final NicknameInputDialog dialog;

        NicknameConfirmClickListener(NicknameInputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Passes the trimmed text, e.g. "  Tom " becomes "Tom" and blank input becomes an
            // empty string; the dialog stays open.
            dialog.listener.onConfirm(dialog.nicknameInput.getText().toString().trim());
        }
    }
}
