/*
 * Shows update dialogs and drives the APK download and install. Each show/build pair differs only
 * in the type flag it passes to UpdateDialog: 0 for the forced variant and 1 for the optional one.
 * downloadApk opens a progress dialog on the calling thread and starts an ApkDownloadThread. That
 * thread later calls installApk with the downloaded file and dismisses the dialog.
 */
package com.ixdarix.knowchat.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.ixdarix.knowchat.view.UpdateDialog;

import java.io.File;

/**
 * Apk更新工具类
 */
public class AppUpdateHelper {

    /**
     * 强制更新标题类型
     */
    public static final String FORCE_UPDATE = "ForceUpdate";

    /**
     * 非强制更新标题类型
     */
    public static final String NON_FORCE_UPDATE = "NonForceUpdate";

    /**
     * Apk下载url
     */
    public static final String DOWNLOAD_URL = "DownloadUrl";

    /**
     * 下载按钮
     */
    public static final String DOWNLOAD = "Download";

    /**
     * 更新内容
     */
    public static final String UPDATE_CONTENT = "UpdateContent";

    /**
     * 强制更新弹窗
     * @param context Context
     * @param apkUrl Apk下载url
     * @param updateContent 更新内容
     * @return Dialog
     */
    public static Dialog showUpdateDialog(Context context, String apkUrl, String updateContent) {
        // Builds the dialog and shows it at once, then returns the dialog that is now showing to
        // the caller.
        Dialog updateDialog = buildForceUpdateDialog(context, apkUrl, updateContent);
        updateDialog.show();
        return updateDialog;
    }

    /**
     * 构造强制更新弹窗
     * @param context Context
     * @param apkUrl Apk下载url
     * @param updateContent 更新内容
     * @return UpdateDialog
     */
    public static UpdateDialog buildForceUpdateDialog(Context context, String apkUrl, String updateContent) {
        UpdateDialog updateDialog = new UpdateDialog(context, 0, apkUrl, updateContent);
        return updateDialog;
    }

    /**
     * 非强制更新弹窗
     * @param context Context
     * @param apkUrl Apk下载url
     * @param updateContent 更新内容
     */
    public static void showOptionalUpdateDialog(final Context context, final String apkUrl, String updateContent) {
        // When StringUtils.isNotEmpty rejects the update text, no dialog is built or shown. The
        // forced variant, by contrast, always shows its dialog.
        if (StringUtils.isNotEmpty(updateContent)) {
            UpdateDialog updateDialog = buildOptionalUpdateDialog(context, apkUrl, updateContent);
            updateDialog.show();
        }
    }

    /**
     * 构造非强制更新弹窗
     * @param context Context
     * @param apkUrl Apk下载url
     * @param updateContent 更新内容
     * @return UpdateDialog
     */
    public static UpdateDialog buildOptionalUpdateDialog(final Context context, final String apkUrl, String updateContent) {
        UpdateDialog updateDialog = new UpdateDialog(context, 1, apkUrl, updateContent);
        return updateDialog;
    }

    /**
     * Apk下载
     * @param context Context
     * @param apkUrl Apk下载url
     */
    public static void downloadApk(final Context context, final String apkUrl) {

        // 进度条句柄
        final ProgressDialog progressDialog = new ProgressDialog(context);
        // The horizontal style draws a bar. Turning off both back-key cancel and outside-touch
        // cancel keeps the dialog up until ApkDownloadThread dismisses it.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //apk下载线程
        new ApkDownloadThread(apkUrl, progressDialog, context).start();
    }


    /**
     * Starts the system package installer for the given file. On Oreo and later, if this app may
     * not yet request installs, it opens the unknown-sources settings page for this package and
     * returns without installing. Nothing in this method retries the install afterwards.
     */
    static void installApk(File file , Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (DeviceUtils.isAtLeastOreo()) {
            // SDKVERSION代表的是系统SDK版本，如果≥26则必须获取未知应用来源权限
            if (!canInstallUnknownApps(context)) {
                //android O上，接受未知来源apk需要用户手动允许
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent2.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent2);
                return;
            }
        }

        Uri contentUri;
        if (DeviceUtils.isAtLeastNougat()) {  //7.0以上

            contentUri = FileProvider.getUriForFile(context, "com.ixdarix.plp.fileprovider", file);

            // NEW_TASK is set because the context may not be an Activity, and starting an activity
            // from a non-Activity context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //在Intent中添加Flag,以保证接收Intent的Activity有读取content属性的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //设置intent的data和Type属性
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        } else {
            // Before Nougat, the installer accepts a plain file Uri, so no provider or grant flag
            // is needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Returns false for a null context instead of throwing. Otherwise it asks PackageManager
     * whether this app may request package installs, an API that exists only from level 26.
     */
    @TargetApi(26)
    private static boolean canInstallUnknownApps(Context context) {
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }
}
