// Stand-in for the openinstall attribution service: receives install parameters.
package com.fm.openinstall.adapter;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
