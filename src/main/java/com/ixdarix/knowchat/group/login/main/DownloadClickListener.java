/*
 * When the dialog button is tapped, opens the stored download address with an ACTION_VIEW intent.
 * The AlertDialog closes itself after a button click, so the listener only has to start the
 * intent.
 */
package com.ixdarix.knowchat.group.login.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 强制升级提示框的“去下载”：用浏览器打开下载地址
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String downloadUrl;

    DownloadClickListener(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (ActivityNotFoundException e) {
            // 没有浏览器时不处理
        }
    }
}
