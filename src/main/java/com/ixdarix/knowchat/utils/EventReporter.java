/*
 * Sends analytics events, with or without properties, through the SensorsDataAPI shared instance.
 * Timer start and end calls are paired by event name. Each SDK call is wrapped, so an exception is
 * printed and swallowed instead of reaching the caller.
 */
package com.ixdarix.knowchat.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * 埋点上报：事件交给神策 SDK
 */
public class EventReporter {

    public static void track(String eventName) {
        // An empty JSONObject sends the event with no custom properties.
        track(eventName, new JSONObject());
    }

    public static void track(String eventName, Map<String, Object> properties) {
        track(eventName, new JSONObject(properties));
    }

    public static void track(String eventName, JSONObject properties) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 开始计时，同名事件上报时带上时长 */
    public static void trackTimer(String eventName) {
        try {
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 结束计时并上报 */
    public static void trackTimer(String eventName, Map<String, Object> properties) {
        // Call this only after trackTimer(eventName) with the same name, so the SDK can attach the
        // elapsed duration.
        try {
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, new JSONObject(properties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
