/*
 * Shows a one-button guide dialog from the dialog_gaussian_guide layout. Tapping the confirm view
 * goes through GuideConfirmClickListener back into onConfirm, which tells the optional listener
 * and then dismisses the dialog.
 */
package com.zalravan.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixdarix.plp.R;

/**
 * 视频拨打引导：说明可以模糊自己的画面，「我知道了」后不再显示
 */
public class GaussianGuideDialog extends DialogFragment {

    /** 「我知道了」 */
    public interface OnGuideListener {
        void onConfirm();
    }

    /**
     * Optional: when it is null, the confirm tap only dismisses the dialog.
     */
    private OnGuideListener listener;

    public void setListener(OnGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_gaussian_guide, container, false);
        root.findViewById(R.id.tvGaussianGuideConfirm).setOnClickListener(new GuideConfirmClickListener(this));
        return root;
    }

    void onConfirm() {
        if (listener != null) listener.onConfirm();
        // dismissAllowingStateLoss still dismisses after the host has saved its state, where plain
        // dismiss would throw.
        dismissAllowingStateLoss();
    }
}
