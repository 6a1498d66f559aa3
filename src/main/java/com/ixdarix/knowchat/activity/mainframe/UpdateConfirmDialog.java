/*
 * Modal dialog with agree and disagree buttons that cannot be dismissed by an outside touch or the
 * back key. The content view is set before the views are looked up, and confirmLogout starts a
 * GuardUtils verification for the dialog's context.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.GuardUtils;

public class UpdateConfirmDialog extends Dialog {
    private Context context;
    private TextView agreeButton;
    private TextView disagreeButton;

    /**
     * Package-private flag, false until other code in the package sets it.
     */
    boolean updateConfirmed = false;

    public UpdateConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
        // setContentView must come before bindViews, or findViewById would find nothing.
        setContentView(R.layout.dialog_confirm_update);

        this.context = context;
        // Stretches the dialog to full width and wraps its height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        bindViews();
        bindClicks();
    }

    private void bindViews() {
        agreeButton = (TextView) findViewById(R.id.btn_agree_and_use);
        disagreeButton = (TextView) findViewById(R.id.btn_disagree_and_logout);
    }

    private void bindClicks() {
        agreeButton.setOnClickListener(new ConfirmDialogClickListener(this));
        disagreeButton.setOnClickListener(new OnceClickListener(this));
    }

    final void confirmLogout() {
        // The verification result comes back through FastLoginListener, which holds this dialog.
        GuardUtils.verify(context, new FastLoginListener(this));
    }

    /**
     * Left empty without calling super, so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

}
