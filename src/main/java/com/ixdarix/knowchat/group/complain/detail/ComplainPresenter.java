/*
 * Turns a filled-in report and its images into a network call. Each image is compressed and
 * wrapped as an upload Observable. When the list of Observables reaches the image count, they are
 * concatenated, ReportImageObserver collects each emitted URL, and on completion the URLs are set
 * on the request and submit sends it. Photo ids starting with "take" are compressed inside the
 * chain on the io scheduler. Other images are compressed first through a content URI and join the
 * list from CompressListener. Subscriptions go into disposables, which lives from onCreate to
 * onDestroy.
 */
package com.ixdarix.knowchat.group.complain.detail;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

import android.net.Uri;
import android.provider.MediaStore;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.network.onpack.KnowReportIncreaseOnPack;
import com.ixdarix.knowchat.network.topack.KnowReportIncreaseToPack;
import com.ixdarix.knowchat.utils.FileUtils;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉相关presenter
 */

public class ComplainPresenter extends BasePresenter<ComplainContract.ComplainView>
        implements ComplainContract.ComplainPresenterContract {

    private ReportModel reportModel = new ReportModel();

    /**
     * ReportImageObserver adds its subscription here, so onDestroy cancels pending uploads along
     * with the chain.
     */
    protected CompositeDisposable disposables;

    public ComplainPresenter(ComplainContract.ComplainView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void uploadImagesAndSubmit(KnowReportIncreaseOnPack request, ArrayList<AlbumImageBean> images) {

        // ReportImageObserver hides this loading state if an upload fails.
        view.showLoading();

        // Shared with every CompressListener, and the submit step fires on whichever add makes its
        // size equal images.size(). Example: two photos and one album image; the loop adds two,
        // and the listener's add makes three and submits.
        final List<Observable<OssUploadResult>> observables = new ArrayList<>();
        for (final AlbumImageBean imageBean : images) {
            String filePath = imageBean.getImagePath();
            // Every image in one report uses the member id as its clip name.
            String clipName = UserManager.getMemberId();
            // 拍照的图片直接按路径压缩上传
            if(imageBean.getId().startsWith("take")){
                ClipTask compressedImage = new ClipTask(filePath, clipName, "ReportClip");
                observables.add(compressAndParse(compressedImage));

                // 检测是否完成
                if(observables.size() == images.size()){
                    submitWithImages(request, observables);
                }
                continue;
            }
            // Non-photo ids are treated as MediaStore row ids appended to the external images URI.
            // Luban then compresses them asynchronously.
            Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageBean.getId());
            Luban.with(MyApplication.getInstance())
                    .setTargetDir(FileUtils.getCompressDir().getAbsolutePath())
                    .load(contentUri)
                    .setCompressListener(new CompressListener(this, clipName, "ReportClip", observables, images, request))
                    .launch();
        }
    }

    /*package*/ void submitWithImages(KnowReportIncreaseOnPack request, List<Observable<OssUploadResult>> observables){
        final ArrayList<String> reportImages = new ArrayList<>();

        // concat subscribes to one Observable at a time, so uploads run in list order and URLs
        // arrive in that order. The first failure ends the chain, and no report is sent.
        Observable.concat(observables)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportImageObserver(this, reportImages, request));
    }

    @Override
    public void submit(KnowReportIncreaseOnPack request) {
        // 请求网络接口
        addRequest(reportModel.increaseReport(request,
                new ReportSubmitCallback(this, view, KnowReportIncreaseToPack.class, request.getRequestCode())));
    }

    private Observable<OssUploadResult> compressAndParse(final ClipTask compressedImage) {
        // subscribeOn applies to the whole chain, so both the compression and the upload run on an
        // io thread.
        return Observable.just(compressedImage)
                .map(clipTask -> compressFile(clipTask))
                .flatMap(file -> toParseObservable(file))
                .subscribeOn(Schedulers.io());
    }

    private static File compressFile(ClipTask clipTask) throws Exception {
        // Luban's get compresses synchronously on the calling thread, which here is the io thread
        // set in compressAndParse.
        return Luban
                .with(MyApplication.getInstance())
                .load(clipTask.filePath).get(clipTask.filePath);
    }

    private static ObservableSource<OssUploadResult> toParseObservable(final File file) throws Exception {
        // Defers the upload until subscription, so concat starts it only when its turn comes.
        return Observable.create((ObservableOnSubscribe<OssUploadResult>) emitter -> parseFileInto(file, emitter));
    }

    /*package*/ final Observable<OssUploadResult> parseImage(final ClipTask compressedImage){
        // Used by CompressListener for album images that Luban has already compressed, so this
        // path only uploads.
        return Observable.create(new ImageParseSource(this, compressedImage))
                .subscribeOn(Schedulers.io());
    }

    private static void parseFileInto(final File file, final ObservableEmitter<OssUploadResult> emitter) throws Exception {
        // The upload result arrives through a callback, which forwards it to the emitter.
        MediaClipUtils.uploadImage(file.getAbsolutePath(), 8,
                result -> emitParsed(emitter, result));
    }

    private static void emitParsed(ObservableEmitter<OssUploadResult> emitter, OssUploadResult result) {
        // A null result or an empty URL counts as failure. Nothing is emitted and the error is
        // passed to the emitter instead.
        if(result == null) {
            emitter.tryOnError(new NullPointerException("The Report Image parse Error!!"));
            return;
        }
        if(StringUtils.isNotEmpty(result.getUrl())){
            emitter.onNext(result);
            emitter.onComplete();
        }else{
            emitter.tryOnError(new NullPointerException("The Report Image parse Error!!"));
        }
    }

}
