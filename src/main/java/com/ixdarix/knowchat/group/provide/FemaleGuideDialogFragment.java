/*
 * Shows the female guide dialog with two tappable images, each wired to its own click listener
 * once initViews has found the views. Non-cancelable behaviour, the transparent window and the
 * dismiss callback come from BaseProvideDialogFragment.
 */
package com.ixdarix.knowchat.group.provide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdarix.knowchat.R;

/**
 * 功能：提供提示弹窗
 */
public class FemaleGuideDialogFragment extends BaseProvideDialogFragment {

    /**
     * The tag string differs from the class name, so any lookup by tag must use this exact value.
     */
    public static final String TAG = "ProvideFemaleDialogFragment";

    private ImageView svipGuideView;
    private ImageView centerGuideView;

    public static FemaleGuideDialogFragment newInstance() {
        Bundle args = new Bundle();
        FemaleGuideDialogFragment fragment = new FemaleGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provide_female_dialog;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        svipGuideView = (ImageView) view.findViewById(R.id.iv_female_svip_guide);
        centerGuideView = (ImageView) view.findViewById(R.id.iv_female_guide_center);
    }

    @Override
    protected void bindEvents() {
        // Needs both image fields already filled by initViews; a missing view would fail here.
        super.bindEvents();
        svipGuideView.setOnClickListener(new FemaleSvipGuideClickListener(this));
        centerGuideView.setOnClickListener(new FemaleCenterGuideClickListener(this));
    }

    @Override
    protected void setupDialog() {
        // Adds nothing beyond the base setup.
        super.setupDialog();
    }
}
