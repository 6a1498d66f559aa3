/*
 * Shows the list of complaint types, with an error panel as fallback, for subclasses that supply
 * the title and the call that loads the types. setupContent sets up the title, then builds the
 * adapter and the list, then starts loading, so the adapter already exists when results arrive
 * through setReportTypes. A failure arrives through showErrorView instead. Those two methods show
 * the content panel and the error panel as opposites, and the retry button runs the subclass's
 * loadReportTypes again.
 */
package com.ixdarix.knowchat.group.complain;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.adapter.ComplainTypeAdapter;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.common.manager.ItemDecorationHelper;
import com.ixdarix.knowchat.network.topack.BasicReportToPack;
import com.ixdarix.knowchat.view.title.ActionTitleView;

import java.util.ArrayList;

/**
 * 功能：投诉类型列表页面基类
 */
public abstract class BaseComplainFragment<P extends Presenter> extends BaseMvpFragment<P> {

    /**
     * Root of the inflated layout, open to subclasses so they can attach page-wide helpers to it.
     */
    protected View rootView;

    /**
     * Public so that ScrollToBottomRunnable, in another package, can scroll it.
     */
    public RecyclerView recyclerView;

    public ComplainTypeAdapter typeAdapter;

    /**
     * Created in setupRecyclerView; subclasses query it for visible positions.
     */
    protected LinearLayoutManager layoutManager;

    private LinearLayout contentLayout;

    private View loadErrorView;

    private View retryButton;

    private ActionTitleView titleView;

    private boolean isCallMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complain;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        intent.getStringExtra(ComplainActivity.TYPE_COMPLAIN_KEY);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rootView = view.findViewById(R.id.layout_complain_root);
        contentLayout = (LinearLayout) view.findViewById(R.id.layout_complain_content);
        loadErrorView = view.findViewById(R.id.layout_complain_loading_error);
        // The retry button is looked up inside the error panel rather than the whole layout.
        retryButton = loadErrorView.findViewById(R.id.tvErrorTryAgain);
        titleView = (ActionTitleView) view.findViewById(R.id.title_complain);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_complain);
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        setupTitle(titleView);
        setupRecyclerView();
        // Loading comes last because results go to the adapter that the line above creates.
        loadReportTypes();
    }

    private void setupRecyclerView() {
        typeAdapter = new ComplainTypeAdapter(isCallMode);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(typeAdapter);
        recyclerView.addItemDecoration(ItemDecorationHelper.createDivider(getActivity()));
        typeAdapter.setOnItemClickListener(new ComplainTypeItemClickListener(this));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    protected abstract void setupTitle(ActionTitleView titleView);

    protected abstract void loadReportTypes();

    /**
     * pack must be non-null, but its type list may be null, and a null list reaches setNewData
     * unchanged. Each "other" type gets item type 1 and every other type gets 0, so the adapter
     * can tell them apart. For example, a list of [abuse, other] becomes item types [0, 1].
     */
    public void setReportTypes(BasicReportToPack pack) {
        contentLayout.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        ArrayList<ReportTypeBean> reportTypes = pack.getTypes();
        if (reportTypes != null) {
            for (ReportTypeBean bean : reportTypes) {
                if (bean.isOther()) {
                    bean.setItemType(1);
                } else {
                    bean.setItemType(0);
                }
            }
        }
        typeAdapter.setNewData(reportTypes);
    }

    public void showErrorView() {
        loadErrorView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    protected abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

}
