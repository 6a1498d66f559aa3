/*
 * Routes the report request's reply to the complaint view. After the base listener's own handling,
 * success calls onSubmitSuccess and failure passes the NetworkError to showSubmitError.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.topack.KnowReportIncreaseToPack;

/**
 * 举报请求回调
 **/
/* package */ class ReportSubmitCallback extends BaseMvpNetworkListener<KnowReportIncreaseToPack> {

    final ComplainPresenter presenter;

    /**
     * pack receives request.getRequestCode(). In ComplainPresenter.submit, view and presenter.view
     * are the same object.
     */
    ReportSubmitCallback(ComplainPresenter presenter, BaseView view, Class packClass, String pack) {
        super(view, packClass, pack);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(KnowReportIncreaseToPack response) {
        super.onSuccess(response);
        presenter.view.onSubmitSuccess();
    }

    @Override
    public void onFailure(NetworkError error) {
        super.onFailure(error);
        presenter.view.showSubmitError(error);
    }
}
