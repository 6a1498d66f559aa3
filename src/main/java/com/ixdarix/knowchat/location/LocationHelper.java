/*
 * Lazily created singleton around the Baidu LocationClient that serves one-shot location requests.
 * addCallback registers a listener and starts the client when it is idle, and LocationRetryTask is
 * then posted on the handler to poll lastLocation every 1200 ms. When the task finds a fix, it
 * stops the client, runs reportLocation and passes the fix to every registered callback. Callbacks
 * stay registered until removeCallback or stop.
 */
package com.ixdarix.knowchat.location;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.entity.CityReport;
import com.ixdarix.knowchat.entity.LocationReport;
import com.ixdarix.knowchat.utils.AreaUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 地址定位获取帮助类
 * </pre>
 */

public class LocationHelper {

    private static LocationHelper instance;
    /**
     * Keys are the callbacks and the value is always 0, so the map acts as a concurrent set whose
     * iteration tolerates removals during notification.
     */
    private ConcurrentHashMap<LocationCallback, Integer> callbacks = new ConcurrentHashMap<>();
    BDLocation lastLocation;
    /**
     * Built with the Looper of the thread that first calls getInstance, so retry polls run on that
     * thread.
     */
    Handler handler = new Handler();
    int retryCount = 0;
    Runnable retryRunnable = new LocationRetryTask(this);
    LocationClient locationClient;

    /**
     * 回调
     */
    public interface LocationCallback {
        /**
         * 返回
         * @param location bean
         */
        void onLocation(BDLocation location);
    }

    private LocationHelper() {
        initClient();
    }

    public synchronized static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * 添加地址定位回调
     * @param callback 回调
     */
    public synchronized void addCallback(LocationCallback callback) {
        if (callback != null) {
            callbacks.put(callback, 0);
        }
        // The start is tried even when callback is null. If a cycle is already running, a newly
        // added callback simply waits for that cycle's result.
        startLocation();
    }

    private void startLocation() {
        if (locationClient == null) {
            initClient();
        }
        // Only an idle client starts a new cycle: lastLocation and retryCount are cleared first,
        // so the first poll, 1200 ms later, cannot pick up an old fix.
        if (!locationClient.isStarted()) {
            lastLocation = null;
            retryCount = 0;
            locationClient.start();
            handler.postDelayed(retryRunnable, 1200);
        }
    }

    private void initClient() {
        locationClient = new LocationClient(MyApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new LocationListenerAdapter(this));
    }

    /**
     * Callbacks are not removed after notification, so each later cycle notifies them again.
     */
    void notifyCallbacks(BDLocation location) {
        for (LocationCallback callback : callbacks.keySet()) {
            callback.onLocation(location);
        }
    }

    public synchronized void removeCallback(LocationCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        // Clearing the handler cancels any pending poll, and dropping instance makes the next
        // getInstance build a new client.
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
        instance = null;
    }

    void reportLocation(BDLocation bdLocation) {
        String province = bdLocation.getProvince();
        String city = bdLocation.getCity();
        try {
            JSONObject properties = new JSONObject();
            properties.put("province", province);
            properties.put("city", city);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cityStr = AreaUtils.formatCityName(city);
        // Degrees are multiplied by 1,000,000 and truncated to int, so 30.5 becomes "30500000".
        String longitude = ((int) (bdLocation.getLongitude() * 1000000)) + "";
        String latitude = ((int) (bdLocation.getLatitude() * 1000000)) + "";
        //上报经纬度
        LocationReport locationReport = new LocationReport(longitude, latitude);
        locationReport.report();
        //上报城市
        CityReport cityReport = new CityReport(cityStr);
        cityReport.report();
    }
}
