/*
 * Reads the channel name from the app manifest meta-data entry "CHANNEL". It falls back to
 * "official" when that entry is missing or not a string, or when the package lookup fails.
 * getChannelCode returns exactly what getChannel returns.
 */
package com.ixdarix.knowchat.entity.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读清单 meta-data "CHANNEL"，没有时为 "official"
 */
public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "official";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a value that is not a String, so such an entry
            // also ends in the default.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static String getChannelCode(Context context) {
        return getChannel(context);
    }
}
