/*
 * Dialog for editing a remark name. The input starts with the current name, or stays empty when
 * that name is null. Cancel only closes the dialog, while confirm validates the text and hands the
 * trimmed result to the callback.
 */
package com.ixdarix.knowchat.group.remarkname;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 修改备注名：输入框预填现有备注，确定时回调去掉首尾空格的备注
 */
public class RemarkNameDialog extends Dialog {

    final EditText input;
    final RemarkNameCallback callback;

    public RemarkNameDialog(Activity activity, String remarkName, RemarkNameCallback callback) {
        super(activity, R.style.custom_dialog);
        this.callback = callback;
        setContentView(R.layout.dialog_remark_name);
        input = findViewById(R.id.et_remark_name);
        input.setText(StringUtils.emptyIfNull(remarkName));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
    }

    /**
     * The text is trimmed first, so "  Tom " is sent as "Tom". A blank-only entry shows the toast
     * and keeps the dialog open. The callback runs before dismiss.
     */
    void onConfirm() {
        String name = input.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "备注名不能为空");
            return;
        }
        callback.onConfirm(name);
        dismiss();
    }

    public interface RemarkNameCallback {
        void onConfirm(String name);
    }
}
