/*
 * Report screen for a member. It reads the reported member's info and the entry source from the
 * intent, then loads report types for that source's category. Picking a type opens the detail
 * screen, where the report is actually submitted. When the detail screen returns OK, this screen
 * sets OK on its own activity and finishes, so the whole report flow closes together.
 */
package com.ixdarix.knowchat.group.complain.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.bean.NormalComplainBean;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.group.complain.BaseComplainFragment;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.complain.ComplainType;
import com.ixdarix.knowchat.group.complain.detail.ComplainDetailActivity;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestFactory;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.topack.BasicReportToPack;
import com.ixdarix.knowchat.view.title.ActionTitleView;

/**
 * 举报会员：列出举报类型，点选后进入 ComplainDetailActivity 填写内容与图片；提交成功后一并关闭
 */
public class NormalComplainFragment extends BaseComplainFragment<Presenter> {

    /**
     * The reported member's details, passed unchanged to the detail screen; null when the intent
     * lacks them.
     */
    private NormalComplainBean complainBean;
    /**
     * Entry point of this report. Its category is what loadReportTypes asks the server for.
     */
    private ComplainType complainSource;

    public static NormalComplainFragment newInstance() {
        NormalComplainFragment fragment = new NormalComplainFragment();
        // An empty bundle is set so getArguments is not null for a fragment made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Presenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        complainBean = (NormalComplainBean) intent.getSerializableExtra(ComplainActivity.NORMAL_COMPLAIN_INFO_KEY);
        complainSource = (ComplainType) intent.getSerializableExtra(ComplainActivity.COMPLAIN_SOURCE_KEY);
        // With no source in the intent, the report counts as coming from a personal home page, so
        // the Member category is used.
        if (complainSource == null) {
            complainSource = ComplainType.PERSON_HOME;
        }
    }

    @Override
    protected void setupTitle(ActionTitleView titleView) {
        titleView.setLeftClick(v -> getActivity().finish());
    }

    /** 举报类型 */
    @Override
    protected void loadReportTypes() {
        // For the default PERSON_HOME source, the body carries <ReportType>Member</ReportType>
        // after the current member id.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><KnowReportTypeConfigBrowseOnPack><MemberID>"
                + UserManager.getMemberId() + "</MemberID><ReportType>" + complainSource.getReportType()
                + "</ReportType></KnowReportTypeConfigBrowseOnPack>";
        BaseMvpNetworkListener<BasicReportToPack> listener = new BaseMvpNetworkListener<BasicReportToPack>(this, BasicReportToPack.class, "KnowReportTypeConfigBrowse") {
            @Override
            public void onSuccess(BasicReportToPack pack) {
                // super runs the listener's shared success handling before the list is filled from
                // the pack.
                super.onSuccess(pack);
                setReportTypes(pack);
            }

            @Override
            public void onFailure(NetworkError failure) {
                super.onFailure(failure);
                // A failed load shows the error view instead of an empty list.
                showErrorView();
            }
        };
        com.ixdarix.knowchat.request.RequestManager.getInstance().add(
                RequestFactory.newRequest(ServiceUrls.get("KnowReportTypeConfigBrowse"), xml, listener, null), this);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's items are cast to ReportTypeBean. The chosen type code goes to the detail
        // screen with the member info and the source.
        ReportTypeBean type = (ReportTypeBean) adapter.getData().get(position);
        ComplainDetailActivity.startForComplain(this, complainBean, type.getTypeCode(), complainSource);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen closes this flow. Cancelling there leaves the
        // type list open for another choice.
        if (requestCode == ComplainDetailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /** 本页不直接提交，提交在详情页 */
    public boolean isSubmitting() {
        // Always false, because no request sent from this screen submits a report.
        return false;
    }
}
