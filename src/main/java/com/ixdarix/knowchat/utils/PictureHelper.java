/*
 * Launches the camera so it writes a photo into a new file in the app cache. The helper then
 * reports that file, or a failure reason, to the PictureCallback. takePicture must come before
 * onActivityResult, because the result check reads the file it created. Each takePicture replaces
 * the remembered file.
 */
package com.ixdarix.knowchat.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照工具：调起相机把照片写到应用缓存目录（经 FileProvider 交给相机），结果经 PictureCallback 返回。
 * 调用页须在 onActivityResult 中转给 onActivityResult
 */
public class PictureHelper {

    /** 拍照请求码 */
    public static final int REQUEST_TAKE_PICTURE = 4097;

    /**
     * 拍照结果回调
     */
    public static class PictureCallback {
        /**
         * Both methods are empty, so a subclass overrides only what it needs.
         */
        public void onPictureTaken(File tackPic) {
        }

        public void onPictureFailed(String failReason) {
        }
    }

    private final Activity activity;
    private final PictureCallback callback;
    private File pictureFile;

    public PictureHelper(Activity activity, PictureCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** 本次拍照的输出文件 */
    public File getPictureFile() {
        return pictureFile;
    }

    /**
     * 调起相机；没有相机应用时直接回调失败
     */
    public void takePicture() {
        // The timestamp in the name gives each shot its own file.
        pictureFile = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException if this authority is not configured to
        // cover the cache directory.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.ixdarix.plp.fileprovider", pictureFile));
        // The write grant lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (Exception e) {
            callback.onPictureFailed("无法打开相机");
        }
    }

    /**
     * 相机返回：照片文件存在且非空为成功，取消或无照片为失败
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        // A zero-length file counts as failure, because the camera returned OK without writing. A
        // result that arrives before any takePicture also fails, since pictureFile is still null.
        if (resultCode == Activity.RESULT_OK && pictureFile != null && pictureFile.length() > 0) {
            callback.onPictureTaken(pictureFile);
        } else {
            callback.onPictureFailed("拍照失败，请重新拍照");
        }
    }
}
