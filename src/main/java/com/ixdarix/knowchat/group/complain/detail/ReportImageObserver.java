/*
 * Consumes the concatenated upload stream and appends each result's URL to parsedImages in arrival
 * order. On completion it stores the list on the request and calls submit, unless the presenter
 * was destroyed meanwhile. On an error it hides loading, and the report is not sent. Its
 * subscription goes into the presenter's disposables, so onDestroy cancels it.
 */
package com.ixdarix.knowchat.group.complain.detail;

import com.ixdarix.knowchat.common.observer.SimpleCallback;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;

import java.util.ArrayList;

/**
 * 收集上传后的图片地址，全部完成后提交举报
 */

/* package */ class ReportImageObserver extends SimpleCallback {

    final ComplainPresenter presenter;
    final ArrayList parsedImages;
    final KnowReportIncreaseOnPack reportPack;

    ReportImageObserver(ComplainPresenter presenter, ArrayList parsedImages, KnowReportIncreaseOnPack reportPack) {
        this.presenter = presenter;
        this.parsedImages = parsedImages;
        this.reportPack = reportPack;
    }

    @Override
    public void onNext(Object o) {
        collectImagePath((OssUploadResult) o);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        super.onSubscribe(d);
        presenter.disposables.add(d);
    }

    public void collectImagePath(OssUploadResult result) {
        parsedImages.add(result.getUrl());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.hideLoading();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (!presenter.isDestroyed()) {
            reportPack.setReportImages(parsedImages);
            presenter.submit(reportPack);
        }
    }
}
