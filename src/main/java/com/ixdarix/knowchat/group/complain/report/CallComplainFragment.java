/*
 * Runs the call complaint flow. Types are loaded for the call's call type and chat type, a tapped
 * type opens a detail page for the complaint text, and the returned text is submitted through the
 * presenter. The call bean from the intent is required, and parseIntent throws without it.
 * Submitting sets a flag that ComplainActivity reads to block the back key; success and failure
 * both clear it. Success also sends a consume request, shows a toast, sets RESULT_OK and closes
 * the page.
 */
package com.ixdarix.knowchat.group.complain.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.bean.CallComplainBean;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.common.manager.NetworkErrorHelper;
import com.ixdarix.knowchat.common.manager.SoftKeyboardStateHelper;
import com.ixdarix.knowchat.group.complain.BaseComplainFragment;
import com.ixdarix.knowchat.group.complain.ComplainActivity;
import com.ixdarix.knowchat.group.complain.detail.ComplainDetailActivity;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.ChatCallReportOnPack;
import com.ixdarix.knowchat.network.topack.BasicReportToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.title.ActionTitleView;

/**
 * 功能：对一对一通话和投诉的页面
 */
public class CallComplainFragment extends BaseComplainFragment<CallComplainPresenter>
        implements SoftKeyboardStateHelper.OnKeyboardListener, ComplainReportContract.ComplainReportView {

    /**
     * Mode value handed to the detail page when a type is chosen.
     */
    public static final int DETAIL_MODE = 1;

    private CallComplainBean callComplainBean;
    /**
     * Request code for the detail page; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_COMPLAIN_DETAIL = 111;

    //是否正在提交投诉
    private boolean submitting = false;

    @Override
    protected CallComplainPresenter createPresenter() {
        return new CallComplainPresenter(this);
    }

    public static CallComplainFragment newInstance() {
        Bundle args = new Bundle();
        CallComplainFragment fragment = new CallComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        callComplainBean = (CallComplainBean) intent.getSerializableExtra(ComplainActivity.CALL_COMPLAIN_INFO_KEY);

        // Fails at once, because the loading, submitting and consuming steps all read fields of
        // this bean.
        if (callComplainBean == null) {
            throw new IllegalArgumentException("The call complain bean must exist");
        }
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        // Keyboard show and hide events from the page root are routed to onKeyboardShown and
        // onKeyboardHidden.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView);
        softKeyboardStateHelper.addListener(this);

    }

    @Override
    protected void setupTitle(ActionTitleView titleView) {
        titleView.showLeftIcon();
        titleView.setLeftClick(new CallComplainBackListener(this));
    }

    @Override
    protected void loadReportTypes() {
        // The presenter answers through showReportTypes or showLoadError.
        presenter.requestReportTypes(callComplainBean.getCallType(), callComplainBean.getChatType());
    }

    /**
     * A non-empty record path goes to the presenter together with the bean's bussId. Otherwise the
     * report pack is built straight away with a null file path.
     */
    private void submitWithRecord(ReportTypeBean reportTypeBean, String content) {
        String recordPath = callComplainBean.getRecordPath();
        if (StringUtils.isNotEmpty(recordPath)) {
            //带录音提交投诉
            presenter.submitCallReport(reportTypeBean, content, recordPath, callComplainBean.getBussId());
        } else {
            //无录音直接提交投诉
            submitReport(reportTypeBean, content, null);
        }
    }

    private void submitReportPack(ReportTypeBean reportTypeBean, String content, String filePath) {
        // The call type travels beside the pack as the complaint type. The pack itself carries the
        // call id, both party ids, the chosen type code, the text and the file path, which is null
        // when there is no recording.
        int complaintType = callComplainBean.getCallType();
        ChatCallReportOnPack onPack = new ChatCallReportOnPack();
        onPack.setCallId(callComplainBean.getCallId());
        onPack.setDialerId(callComplainBean.getDialerId());
        onPack.setPickerId(callComplainBean.getPickerId());
        onPack.setFilePath(filePath);
        onPack.setTypeCode(reportTypeBean.getTypeCode());
        onPack.setContent(content);
        presenter.requestCallReport(complaintType, onPack);
    }

    public boolean isSubmitting() {
        return submitting;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list directly.
        ReportTypeBean reportTypeBean = (ReportTypeBean) adapter.getData().get(position);
        ComplainDetailActivity.startForReportType(this, reportTypeBean, DETAIL_MODE,
                REQUEST_COMPLAIN_DETAIL);
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }

    @Override
    public void showReportTypes(BasicReportToPack basicReportToPack) {
        setReportTypes(basicReportToPack);
    }

    @Override
    public void showLoadError() {
        showErrorView();
    }

    @Override
    public void submitReport(ReportTypeBean reportTypeBean, String content, String filePath) {
        submitReportPack(reportTypeBean, content, filePath);
    }


    @Override
    public void onSubmitSuccess() {
        setSubmitting(false);
        // The consume request is only started here; the page finishes without waiting for its
        // outcome.
        presenter.submitConsumeRequest(callComplainBean.getCallId(), callComplainBean.getBussId());
        showToast("投诉成功,等待客服处理");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showSubmitError(NetworkError error) {
        setSubmitting(false);
        // Errors that NetworkErrorHelper marks as displayable show the server message. The rest
        // are split between the forbidden error code and a generic toast.
        if (NetworkErrorHelper.shouldShowMessage(error)) {
            showToast(error.getErrorMessage());
        } else {
            //被禁止投诉时弹窗提示，确认后关闭页面
            if ("#FAILURE#$Report_Forbid$".equals(error.getErrorCode())) {
                // The dialog cannot be cancelled, so its confirm button, which also closes the
                // page, is the only way out.
                CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity());
                dialog.create().setCancelable(false).
                        setMessage((CharSequence) error.getErrorMessage()).
                        setConfirmButton("我知道了", new CallComplainDialogListener(this, dialog)).show();
            } else {
                //提交失败
                showToast("提交失败，请重新尝试");
            }
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        //键盘弹起后将最后可见项滚动到列表底部
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(lastVisibleItem);
        // Posted to the list's message queue, so the item position is read when the runnable runs,
        // not at this moment.
        recyclerView.post(new ScrollToBottomRunnable(this, itemView));

    }

    @Override
    public void onKeyboardHidden() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail page, a missing intent or any other request code leaves the
        // submitting flag unchanged and sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_COMPLAIN_DETAIL) {
                    ReportTypeBean reportTypeBean = (ReportTypeBean) data.getSerializableExtra("reportTypeBean");
                    String content = data.getStringExtra("content");
                    setSubmitting(true);
                    submitWithRecord(reportTypeBean, content);
                }
            }

        }
    }
}
