/*
 * Manages the update package file and a small store of web image data. apkFile picks one fixed
 * path, in the external Downloads files directory or in internal files when that directory is
 * unavailable. start deletes whatever file is at that path, and download overwrites it while
 * streaming. readImgData and writeImgData keep UTF-8 text files by name under the internal files
 * directory.
 */
package com.ixdarix.knowchat.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.ixdarix.knowchat.activity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 安装包下载：下载到应用的下载目录，进度显示在进度条上
 */
public class ApkDownloader {

    static final String APK_NAME = "knowchat_update.apk";

    private static File apkFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why there
        // is a fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, APK_NAME);
    }

    /**
     * 登录后清理上次更新已安装的安装包
     */
    public static void start(Context context) {
        File old = apkFile(context);
        if (old.exists()) {
            old.delete();
        }
    }

    /**
     * 下载安装包；失败时抛出异常
     */
    public static File download(String apkUrl, ProgressDialog progressDialog) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        try {
            connection.setConnectTimeout(10000);
            // getResponseCode sends the request, and any status other than 200 throws with the
            // status in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("download failed: " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length, and Math.max turns that into
            // a max of 0.
            progressDialog.setMax(Math.max(connection.getContentLength(), 0));
            // This is the same path that start() clears, so a newer download replaces the old
            // package.
            File file = apkFile(MyApplication.getInstance());
            // try-with-resources closes both streams even when a read or write fails, but the
            // partly written file stays on disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    // Progress is the running byte count, set against the content-length max; for
                    // example, after three full 8192-byte reads it is 24576.
                    progressDialog.setProgress(total);
                }
            }
            return file;
        } finally {
            // Runs on both the success path and the exception path.
            connection.disconnect();
        }
    }

    /**
     * 读取网页缓存的图片数据，没有时返回 null
     */
    public static String readImgData(Context context, String filename) {
        File file = new File(context.getFilesDir(), filename);
        if (!file.exists()) {
            return null;
        }
        try {
            // Reads the whole file into memory, and any I/O error returns null, just as a missing
            // file does.
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存网页的图片数据
     */
    public static void writeImgData(Context context, String filename, String data) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), filename))) {
            // Null data writes an empty file, which readImgData then returns as "" instead of
            // null.
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
