package com.ixdarix.knowchat.group.information.perfect;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import top.zibin.luban.Luban;

/**
 * Produces the compressed icon file for upload: a web address (the third-party avatar) is
 * downloaded to the cache first, a local path is used as it is. No icon, a failed download or an
 * unreadable image ends in onError, and the profile is then submitted without an icon.
 */
class IconCompressSource implements ObservableOnSubscribe<File> {

    final PerfectInfoPresenterImpl presenter;
    final String iconPath;

    IconCompressSource(PerfectInfoPresenterImpl presenter, String iconPath) {
        this.presenter = presenter;
        this.iconPath = iconPath;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
        if (StringUtils.isEmpty(iconPath)) {
            emitter.onError(new IOException("no icon"));
            return;
        }
        try {
            File source = iconPath.startsWith("http") ? download(iconPath) : new File(iconPath);
            File compressed = Luban.with(MyApplication.getContext()).get(source.getAbsolutePath());
            emitter.onNext(compressed);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    private static File download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        File file = new File(MyApplication.getContext().getCacheDir(),
                "perfect_icon_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            connection.disconnect();
        }
        return file;
    }
}
