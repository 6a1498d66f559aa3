/*
 * Wraps the OpenInstall SDK: init registers it with the application context, and the two fetch
 * methods request install and wake-up data. Their listeners write the results into the static
 * fields here.
 */
package com.ixdarix.knowchat.activity.welcome;

import android.app.Activity;

import com.fm.openinstall.OpenInstall;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.manager.UserManager;

public class OpenInstallHelper {

    /**
     * Shared mutable static state that starts empty and changes only when a listener callback
     * arrives, so readers must handle empty values until then.
     */
    public static String installId = "";
    public static String installEventId = "";
    public static String installAnchorId = "";

    public static String wakeUpId = "";
    public static String wakeUpAnchorId = "";

    public static void init() {
        OpenInstall.init(MyApplication.getAppContext());
    }


    public static void fetchInstallData() {
        // Does nothing before privacy is accepted, and nothing here retries the call later.
        if (UserManager.isPrivacyAccepted()) {
            OpenInstall.getInstall(new InstallDataListener());
        }

    }

    public static void fetchWakeUpData(Activity activity) {
        if (UserManager.isPrivacyAccepted()) {
            // Passes the activity's current intent, so call it with the activity whose intent
            // carries the wake-up.
            OpenInstall.getWakeUp(activity.getIntent(), new WakeUpDataListener());
        }
    }

}
