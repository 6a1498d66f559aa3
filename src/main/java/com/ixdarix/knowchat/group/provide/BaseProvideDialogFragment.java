/*
 * Base for the guide dialogs: it makes them non-cancelable with a transparent window and passes
 * each dismissal on to an optional callback.
 */
package com.ixdarix.knowchat.group.provide;

import android.content.DialogInterface;

import com.ixdarix.knowchat.base.BaseDialogFragment;

/**
 * 功能：提供提示弹窗
 */
public abstract class BaseProvideDialogFragment extends BaseDialogFragment {
    private DismissCallback dismissListener;

    public void setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        setCancelable(false);
        // Both the fragment and its dialog are set non-cancelable, so back presses and outside
        // taps leave it open and only an explicit dismiss closes it.
        getDialog().setCancelable(false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // No callback set means the dismissal is simply not forwarded.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
