/*
 * Shows the guide-tab hint as a single image. Tapping it dismisses the dialog through
 * GuideTabClickListener, which in turn fires the dismiss callback of the base class.
 */
package com.ixdarix.knowchat.group.provide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;

/**
 * 功能：引导标签提示弹窗
 */
public class GuideTabDialogFragment extends BaseProvideDialogFragment {

    /**
     * Tag for finding this dialog; it differs from the class name.
     */
    public static final String TAG = "ProvideGuideTabDialogFragment";

    private ImageView hintView;

    public static GuideTabDialogFragment newInstance() {
        // The arguments bundle is empty; no parameters are passed in.
        Bundle args = new Bundle();
        GuideTabDialogFragment fragment = new GuideTabDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provide_guide_tab_dialog;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        hintView = (ImageView) view.findViewById(R.id.iv_guide_tab_hint);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Needs hintView already filled by initViews.
        hintView.setOnClickListener(new GuideTabClickListener(this));
    }
}
