/*
 * Sends an event of the given type, with the remark as its only property under the key "remark",
 * through EventReporter.track.
 */
package com.ixdarix.knowchat.statistics;

import android.content.Context;

import com.ixdarix.knowchat.utils.EventReporter;

import java.util.HashMap;

/**
 * 操作统计：事件类型与附加说明
 */
public class StatisticsHelper {

    public static void report(Context context, String type, String remark) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("remark", remark);
        EventReporter.track(type, properties);
    }
}
