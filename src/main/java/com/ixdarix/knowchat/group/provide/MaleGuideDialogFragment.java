/*
 * Shows the male guide hint as a single image. Tapping it dismisses the dialog through
 * MaleGuideClickListener, and the base class forwards that dismissal to its optional callback.
 */
package com.ixdarix.knowchat.group.provide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;

/**
 * 功能：提供提示弹窗
 */
public class MaleGuideDialogFragment extends BaseProvideDialogFragment {

    /**
     * Tag for finding this dialog; it differs from the class name.
     */
    public static final String TAG = "ProvideMaleDialogFragment";

    private ImageView hintView;

    public static MaleGuideDialogFragment newInstance() {
        // The arguments bundle is empty; no parameters are passed in.
        Bundle args = new Bundle();
        MaleGuideDialogFragment fragment = new MaleGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provide_male_dialog;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        hintView = (ImageView) view.findViewById(R.id.iv_male_guide_hint);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        hintView.setOnClickListener(new MaleGuideClickListener(this));
    }

    @Override
    protected void setupDialog() {
        // Adds nothing beyond the base setup.
        super.setupDialog();
    }
}
