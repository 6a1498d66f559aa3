/*
 * Base dialog fragment that requires only a layout id; every other hook does nothing by default.
 */
package com.ixdarix.knowchat.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗基类：布局由 getLayoutId 给出，建好视图后依次 initViews、bindEvents，弹窗建好后 initDialog、setupDialog
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        bindEvents();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground, so initDialog and
        // setupDialog can run several times.
        if (getDialog() != null) {
            initDialog();
            setupDialog();
        }
    }

    protected void initViews(View view) {
    }

    protected void bindEvents() {
    }

    protected void initDialog() {
    }

    protected void setupDialog() {
    }
}
