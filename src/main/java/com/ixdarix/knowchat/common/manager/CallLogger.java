/*
 * Holds one call's snapshot records in memory until close writes them to the log once under tag.
 * After close, shouldLog returns false and logSnapshot adds nothing.
 */
package com.ixdarix.knowchat.common.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话截图计划与记录：按通话秒数决定何时截取对方画面（第 5 秒，之后每分钟的第 30 秒），
 * 记下每次截图，通话结束时写入日志
 */
public class CallLogger {

    private final String callId;
    private final String tag;
    private final List<String> lines = new ArrayList<>();
    private boolean closed = false;

    public CallLogger(String callId, String tag) {
        this.callId = callId;
        this.tag = tag;
    }

    /** 该秒是否截图 */
    public boolean shouldLog(int second) {
        // Seconds 5, 30, 90 and 150 match; 65 does not, since 65 % 60 is 5.
        return !closed && (second == 5 || second % 60 == 30);
    }

    /** 记一次截图：秒数、图片、是否送检 */
    public synchronized void logSnapshot(int second, String imageUrl, String identifyState) {
        if (!closed) {
            lines.add(second + "," + imageUrl + "," + identifyState);
        }
    }

    /** 通话结束：写出本次的截图记录，之后不再截图 */
    public synchronized void close() {
        if (closed) {
            return;
        }
        // Set before logging, so a second close returns early and the records are written once.
        closed = true;
        Log.i(tag, callId + " snapshots " + lines);
    }
}
