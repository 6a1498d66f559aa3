/*
 * Uploads a local file as the raw POST body to the server's upload endpoint on a new background
 * thread, then parses the JSON reply into an OssUploadResult. The callback always runs on the main
 * thread through a Handler. It receives the parsed result, or null when the file cannot be read,
 * the request fails, the status is not 200 or parsing throws. There is no queue and no way to
 * cancel.
 */
package com.ixdarix.knowchat.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * 媒体文件上传：文件原样上传到服务器，应答给出访问地址；结果在主线程回调，失败时为 null
 */
public class MediaClipUtils {

    /**
     * Receives the upload result; the result may be null.
     */
    public interface RequestCallback2<T> {
        void onResponse(T result);
    }

    /** type 为文件用途（头像、动态图片、语音等），由服务器决定存放位置 */
    public static void upload(String path, int type, RequestCallback2<OssUploadResult> callback) {
        // Each call starts its own thread, so several uploads run in parallel and a started upload
        // cannot be stopped from here.
        new Thread(new UploadRunnable(path, type, callback), "media-upload").start();
    }

    public static void uploadImage(String path, int type, RequestCallback2<OssUploadResult> callback) {
        upload(path, type, callback);
    }

    /**
     * Blocking call that runs on the caller's thread. Do not call it on the main thread, because
     * Android forbids network access there.
     */
    static OssUploadResult uploadNow(String path, int type) {
        try {
            File file = new File(path);
            // Only the file name is URL-encoded; the type and the check code from UserManager are
            // appended as they are.
            String url = ServerConfig.serverHost + "upload?Type=" + type
                    + "&Name=" + URLEncoder.encode(file.getName(), "utf-8")
                    + "&CheckCode=" + UserManager.getCheckCode();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try (OutputStream out = connection.getOutputStream()) {
                // The whole file is read into memory before sending, so memory use grows with the
                // file size.
                out.write(Files.readAllBytes(file.toPath()));
            }
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the > 0 test also stops the loop
                // there.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 and parsed by the app's shared JSON converter. A
            // malformed reply throws and ends in the catch block, which returns null.
            return AppCore.getInstance().getJsonConverter().fromJson(reply.toString("utf-8"), OssUploadResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class UploadRunnable implements Runnable {
        private final String path;
        private final int type;
        private final RequestCallback2<OssUploadResult> callback;

        UploadRunnable(String path, int type, RequestCallback2<OssUploadResult> callback) {
            this.path = path;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            OssUploadResult result = uploadNow(path, type);
            // A Handler on the main looper moves the callback to the UI thread. The callback must
            // not be null, or the main thread throws.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result));
        }
    }
}
