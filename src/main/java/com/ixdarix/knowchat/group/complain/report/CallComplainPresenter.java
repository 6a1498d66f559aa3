/*
 * Presenter for reporting a call. It loads report types with one of three request packs, chosen by
 * call type. submitCallReport uploads the call recording and passes the file address to
 * view.submitReport, while requestCallReport posts the actual report. submitConsumeRequest uses up
 * the report voucher for a call and record. Results reach the view only while it is attached.
 */
package com.ixdarix.knowchat.group.complain.report;

import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.ErrorCodes;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestFactory;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.CAChatCallReportTypeConfigBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.ChatCallReportOnPack;
import com.ixdarix.knowchat.network.onpack.ConsumeChatCallReportOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallReportTypeConfigBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.ProvideChatCallReportTypeConfigBrowseOnPack;
import com.ixdarix.knowchat.network.topack.BasicReportToPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 通话举报：按通话类别取举报类型；录音上传后提交举报；提交成功后使用举报凭证
 */
public class CallComplainPresenter extends BasePresenter<ComplainReportContract.ComplainReportView>
        implements ComplainReportContract.ComplainReportPresenter {

    /** callType：供给通话、约聊通话、对讲通话 */
    public static final int CALL_TYPE_PROVIDE = 1;
    /**
     * These values are also sent as the report type in requestCallReport; an offer call is sent as
     * "2".
     */
    public static final int CALL_TYPE_OFFER = 2;
    public static final int CALL_TYPE_CA = 3;

    /**
     * Builds the type config and consume requests. The report itself is built directly with
     * RequestFactory.
     */
    private final ComplainRequestFactory requestFactory = new ComplainRequestFactory();

    public CallComplainPresenter(ComplainReportContract.ComplainReportView view) {
        super(view);
    }

    /**
     * Picks the type config request by call type. 3 uses the CA pack and 2 the offer pack; any
     * other value, including 1 or an unknown number, falls to the provide pack.
     */
    @Override
    public void requestReportTypes(int callType, int chatType) {
        BaseMvpNetworkListener<BasicReportToPack> listener = new BaseMvpNetworkListener<BasicReportToPack>(view, BasicReportToPack.class, "ReportTypeConfig") {
            @Override
            public void onSuccess(BasicReportToPack pack) {
                super.onSuccess(pack);
                // The view may detach while the request runs, so each callback checks it before
                // use.
                if (view != null) {
                    view.showReportTypes(pack);
                }
            }

            @Override
            public void onFailure(NetworkError failure) {
                super.onFailure(failure);
                if (view != null) {
                    view.showLoadError();
                }
            }
        };
        String memberId = UserManager.getMemberId();
        if (callType == CALL_TYPE_CA) {
            CAChatCallReportTypeConfigBrowseOnPack onPack = new CAChatCallReportTypeConfigBrowseOnPack();
            onPack.setMemberID(memberId);
            // The CA and offer packs take chatType as text, so 2 becomes "2"; the provide pack
            // takes the int itself.
            onPack.setChatType(String.valueOf(chatType));
            addRequest(requestFactory.buildCaReportTypeConfigRequest(onPack, listener));
        } else if (callType == CALL_TYPE_OFFER) {
            OfferCallReportTypeConfigBrowseOnPack onPack = new OfferCallReportTypeConfigBrowseOnPack();
            onPack.setMemberID(memberId);
            onPack.setChatType(String.valueOf(chatType));
            addRequest(requestFactory.buildOfferReportTypeConfigRequest(onPack, listener));
        } else {
            ProvideChatCallReportTypeConfigBrowseOnPack onPack = new ProvideChatCallReportTypeConfigBrowseOnPack();
            onPack.setMemberID(memberId);
            onPack.setChatType(chatType);
            addRequest(requestFactory.buildProvideReportTypeConfigRequest(onPack, listener));
        }
    }

    @Override
    public void requestCallReport(int callType, ChatCallReportOnPack onPack) {
        // Member id and report type are written into the caller's pack, overwriting any values set
        // earlier.
        onPack.setMemberID(UserManager.getMemberId());
        onPack.setReportType(String.valueOf(callType));
        BaseMvpNetworkListener<BasicToPack> listener = new BaseMvpNetworkListener<BasicToPack>(view, BasicToPack.class, "ChatCallReport") {
            @Override
            public void onSuccess(BasicToPack pack) {
                super.onSuccess(pack);
                if (view != null) {
                    view.onSubmitSuccess();
                }
            }

            @Override
            public void onFailure(NetworkError failure) {
                super.onFailure(failure);
                if (view != null) {
                    view.showSubmitError(failure);
                }
            }

            /** 失败由页面提示（含被禁止举报的对话框） */
            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        addRequest(RequestFactory.newRequest(ServiceUrls.get("ChatCallReport"), onPack.getXml(), listener, null));
    }

    /** 先上传通话录音，拿到地址后提交 */
    @Override
    public void submitCallReport(ReportTypeBean reportTypeBean, String content, String filePath, String recordId) {
        // The upload runs asynchronously. Nothing is submitted until its callback delivers a
        // usable file URL.
        MediaClipUtils.upload(filePath, 9, result -> {
            if (view == null) {
                return;
            }
            // A null result or an empty file URL counts as a failed upload. It reaches the view as
            // a network error with a retry message and never reaches the server.
            if (result != null && StringUtils.isNotEmpty(result.getFileUrl())) {
                view.submitReport(reportTypeBean, content, result.getFileUrl());
            } else {
                NetworkError error = new NetworkError();
                error.setErrorCode(ErrorCodes.NETWORK_ERROR);
                error.setErrorMessage("录音上传失败，请重新尝试");
                view.showSubmitError(error);
            }
        });
    }

    @Override
    public void submitConsumeRequest(String callId, String recordId) {
        ConsumeChatCallReportOnPack onPack = new ConsumeChatCallReportOnPack();
        onPack.setMemberID(UserManager.getMemberId());
        onPack.setCallID(callId);
        // The record id is sent as the business id of the consume request.
        onPack.setBussID(recordId);
        // This listener only overrides shouldShowError to return false. No success or failure
        // handler updates the view.
        BaseMvpNetworkListener<BasicToPack> listener = new BaseMvpNetworkListener<BasicToPack>(view, BasicToPack.class, "ConsumeChatCallReport") {
            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        addRequest(requestFactory.buildConsumeReportRequest(onPack, listener));
    }
}
