/*
 * Runs the launch-time device registration. start() first posts client details to the server when
 * no saved ClientInfo has a server device id. On first launches, and once more on the calendar day
 * after the first launch, it gathers the channel, the IMEI and a cached or freshly queried device
 * id, then uploads them. The preference flags isFirstStart, firstStartTime and isGuidancePending
 * carry this state from one launch to the next. uploadDeviceInfo is package-visible so that
 * DeviceIdCallback can finish the asynchronous id query.
 */
package com.ixdarix.knowchat.activity.welcome;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.shuzilm.core.Main;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.channel.ChannelUtils;
import com.ixdarix.knowchat.entity.device.ClientInfo;
import com.ixdarix.knowchat.entity.device.DeviceRequest;
import com.ixdarix.knowchat.request.PolicyRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.AppUtil;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.SystemUtil;

import java.util.Calendar;

public class AppInitializer {

    /**
     * Holds the application context taken in the constructor, so the requests and callbacks built
     * here keep no Activity reference.
     */
    private Context appContext;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
    }


    /**
     * initialize must run first: on a first start it writes firstStartTime and sets
     * isGuidancePending, so refreshDeviceIdIfNeeded sees today's time and does not fire again the
     * same day.
     */
    public void start() {
        initialize();
        refreshDeviceIdIfNeeded();
    }

    private void initialize() {
        AppUtil.initApp(appContext);

        // The flag defaults to true, so a fresh install takes this branch. Here it is cleared only
        // when a saved ClientInfo already has a serverDeviceId; otherwise this branch runs again
        // on the next launch and firstStartTime is reset to that launch.
        if (PreferenceHelper.getBoolean(PreferenceKeys.isFirstStart, true)) {
            ClientInfo clientInfo = ClientInfo.load(appContext);
            if (clientInfo == null || StringUtils.isEmpty(clientInfo.serverDeviceId)) {
                submitClientInfo();
            } else {
                PreferenceHelper.putBoolean(PreferenceKeys.isFirstStart, false);
            }
            PreferenceHelper.putLong(PreferenceKeys.firstStartTime, System.currentTimeMillis());
            PreferenceHelper.putBoolean(PreferenceKeys.isGuidancePending, true);
            // fetchDeviceId runs on every pass through this branch, whichever branch above was
            // taken.
            fetchDeviceId();
        }
    }

    /**
     * Sends the model in lower case and the OS release prefixed with android. Only a response
     * listener is given to the request; the error listener argument is null.
     */
    private void submitClientInfo() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.deviceToken = SystemUtil.getDeviceToken();
        clientInfo.model = Build.MODEL.toLowerCase();
        clientInfo.osVersion = "android " + Build.VERSION.RELEASE;
        clientInfo.remark = "";

        PolicyRequest request = new PolicyRequest(1,
                clientInfo.buildUrl(),
                new ClientInfoResponseListener(this),
                null,
                null);
        request.setBody(clientInfo.toJson(clientInfo));
        RequestManager.getInstance().add(request);
    }

    /**
     * Fires at most once while isGuidancePending stays set. For example, a first start in the
     * evening and a relaunch the next morning make isSameDay true, so the flag is cleared and a
     * second device upload is sent; a relaunch two days later matches nothing. With no saved
     * firstStartTime, the default 0 is compared.
     */
    private void refreshDeviceIdIfNeeded() {
        if (PreferenceHelper.getBoolean(PreferenceKeys.isGuidancePending, true) &&
                isSameDay(PreferenceHelper.getLong(PreferenceKeys.firstStartTime, 0L), System.currentTimeMillis())) {
            PreferenceHelper.putBoolean(PreferenceKeys.isGuidancePending, false);
            fetchDeviceId();
        }
    }

    // true when endTime falls on the calendar day after startTime
    private static boolean isSameDay(long startTime, long endTime) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        // Shifting the start by one day before comparing lets Calendar roll over year ends: the
        // last day of a year plus one becomes day 1 of the next year, so both YEAR and DAY_OF_YEAR
        // match.
        startCalendar.add(Calendar.DAY_OF_YEAR, 1);

        return startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private void fetchDeviceId() {
        DeviceRequest deviceRequest = new DeviceRequest();
        deviceRequest.channel = ChannelUtils.getChannel(appContext);
        // Reading the IMEI can throw, for instance without phone-state permission; the catch
        // leaves imei unset and the upload continues without it.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceRequest.imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored id skips the asynchronous query and uploads at once; otherwise DeviceIdCallback
        // uploads when the query returns and saves the id for later launches.
        if (StringUtils.isNotEmpty(PreferenceHelper.getString("sm_did_key"))) {
            deviceRequest.smDid = PreferenceHelper.getString("sm_did_key");
            uploadDeviceInfo(deviceRequest);
        } else {
            Main.getQueryID(SystemUtil.getAppKey(), UserManager.getChannelCode(), new DeviceIdCallback(this, deviceRequest));
        }
    }

    /**
     * Package-private so DeviceIdCallback can call it; builds the URL and body from the request
     * and queues it with both success and error listeners.
     */
    final void uploadDeviceInfo(DeviceRequest deviceRequest) {
        PolicyRequest request = new PolicyRequest(1,
                deviceRequest.buildUrl(),
                new DeviceUploadSuccessListener(this),
                new DeviceUploadErrorListener(this),
                null);
        request.setBody(deviceRequest.buildBody());
        RequestManager.getInstance().add(request);
    }

}
