// Stand-in for the openinstall attribution service: there is no attribution here, so every answer is empty.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.adapter.AppInstallAdapter;
import com.fm.openinstall.adapter.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        if (adapter != null) MAIN.post(() -> adapter.onInstall(new AppData("", "")));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (adapter != null) MAIN.post(() -> adapter.onWakeUp(new AppData("", "")));
    }
}
