/*
 * Pairs the presenter calls that the call complaint page makes with the view callbacks the
 * presenter answers through. The view receives a type list or a load error, then a report ready to
 * build, then success or a submit error.
 */
package com.ixdarix.knowchat.group.complain.report;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.ChatCallReportOnPack;
import com.ixdarix.knowchat.network.topack.BasicReportToPack;

/**
 * 功能：投诉举报页面Contract封装
 */
public interface ComplainReportContract {

    interface ComplainReportPresenter {
        void requestReportTypes(int callType, int chatType);

        void requestCallReport(int callType, ChatCallReportOnPack onPack);

        /**
         * CallComplainFragment passes the call bean's bussId as recordId here and in
         * submitConsumeRequest.
         */
        void submitCallReport(ReportTypeBean reportTypeBean, String content, String filePath, String recordId);

        void submitConsumeRequest(String callId, String recordId);
    }

    interface ComplainReportView extends BaseView {
        void showReportTypes(BasicReportToPack basicReportToPack);

        void showLoadError();

        void submitReport(ReportTypeBean reportTypeBean, String content, String filePath);

        void showSubmitError(NetworkError error);

        void onSubmitSuccess();
    }
}
