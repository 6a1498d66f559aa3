package com.ixdarix.knowchat.group.complain.detail;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.ixdarix.knowchat.entity.ClipTask;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 上传压缩后的图片并发出结果
 */

/* package */ class ImageParseSource implements ObservableOnSubscribe<OssUploadResult> {

    final ComplainPresenter presenter;
    final ClipTask compressedImage;

    ImageParseSource(ComplainPresenter presenter, ClipTask compressedImage) {
        this.presenter = presenter;
        this.compressedImage = compressedImage;
    }

    @Override
    public void subscribe(final ObservableEmitter<OssUploadResult> emitter) throws Exception {
        // Uploads the already compressed file. Used for album images after CompressListener has
        // finished.
        MediaClipUtils.uploadImage(
                compressedImage.filePath,
                8,
                result -> emitParsed(emitter, result)
        );
    }


    private static void emitParsed(ObservableEmitter<OssUploadResult> emitter, OssUploadResult result) {
        // Same rule as in ComplainPresenter. A null result or an empty URL is passed to the
        // emitter as an error. A valid result is emitted once and then completed.
        if (result == null) {
            emitter.tryOnError(new NullPointerException("The Report Image parse Error!!"));
            return;
        }
        if (StringUtils.isNotEmpty(result.getUrl())) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.tryOnError(new NullPointerException("The Report Image parse Error!!"));
        }
    }
}
