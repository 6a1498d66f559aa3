// Stand-in for the openinstall attribution service: receives wake-up parameters.
package com.fm.openinstall.adapter;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
