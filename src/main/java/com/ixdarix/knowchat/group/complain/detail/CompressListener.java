/*
 * Receives Luban's asynchronous compression result for one album image. It wraps the compressed
 * file in an upload Observable through the presenter and adds it to the list shared with
 * uploadImagesAndSubmit and the other listeners. Whichever add makes that list as long as the
 * image list triggers submitWithImages. On a compression error only a toast is shown, and nothing
 * is added.
 */
package com.ixdarix.knowchat.group.complain.detail;

import io.reactivex.Observable;
import top.zibin.luban.OnCompressListener;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩监听
 */

/*package*/ class CompressListener implements OnCompressListener {

    final ComplainPresenter presenter;
    final String objectKey;
    final String bizTag;
    /**
     * Raw types; this is the same list instance as in uploadImagesAndSubmit and holds
     * Observable<OssUploadResult> items.
     */
    final List observables;
    final ArrayList imageList;
    final KnowReportIncreaseOnPack reportPack;

    CompressListener(ComplainPresenter presenter, String objectKey, String bizTag, List observables, ArrayList imageList, KnowReportIncreaseOnPack reportPack) {
        this.presenter = presenter;
        this.objectKey = objectKey;
        this.bizTag = bizTag;
        this.observables = observables;
        this.imageList = imageList;
        this.reportPack = reportPack;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        final ClipTask compressedImage = new ClipTask(file.getAbsolutePath(), objectKey, bizTag);
        Observable uploadObservable = presenter.parseImage(compressedImage);
        observables.add(uploadObservable);

        // 检测是否完成
        if(observables.size() == imageList.size()){
            presenter.submitWithImages(reportPack, observables);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show(MyApplication.getInstance(), R.string.kc_file_compress_fail);
    }
}
