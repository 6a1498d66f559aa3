/*
 * Runs an APK download away from the UI thread. It fetches the file through ApkDownloader, which
 * reports to the given progress dialog, then passes the file to AppUpdateHelper.installApk and
 * dismisses the dialog.
 */
package com.ixdarix.knowchat.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

/**
 * Apk下载线程
 */
class ApkDownloadThread extends Thread {
    /** 文件下载url */
    final String apkUrl;
    /** 进度条句柄 */
    final ProgressDialog progressDialog;
    /** Context */
    final Context context;

    /**
     * constructor
     * @param apkUrl Apk文件下载地址
     * @param progressDialog 进度条句柄
     * @param context Context
     */
    ApkDownloadThread(String apkUrl, ProgressDialog progressDialog, Context context) {
        this.apkUrl = apkUrl;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    /**
     * 线程启动
     */
    @Override
    public void run() {

        File file = null;
        try {
            file = ApkDownloader.download(apkUrl, progressDialog);
            // Pauses two seconds after the download returns and before the install intent is
            // started.
            sleep(2000);

            // Apk安装
            AppUpdateHelper.installApk(file, context);

            //取消进度条
            progressDialog.dismiss();
        } catch (Exception e) {
            // A failure in the download, the sleep or the install lands here. The dialog is
            // dismissed and the context is cast to Activity and finished, so the cast throws if
            // the context is not an Activity.
            e.printStackTrace();

            //取消进度条
            progressDialog.dismiss();
            ((Activity)context).finish();
        }
    }
}
