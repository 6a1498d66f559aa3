/*
 * Keeps the call and source type for the incoming-style dial mode in static fields shared across
 * the process. reset rebuilds both fields to the same values they start with.
 */
package com.zalravan.provide;

import android.content.Context;

import com.ixdarix.knowchat.entity.ProvideCallInfo;

/**
 * 静默拨打（来电模式）的当前通话：大厅推来的呼叫信息与来源，正常拨打或每日重置时清空
 */
public class CallResetHelper {

    /** 拨打页面的显示方式 */
    public enum ShowType {
        NORMAL, INCOMING
    }

    /** 当前静默呼叫 */
    public static ProvideCallInfo currentCall = new ProvideCallInfo("", "", "", "");
    /** 当前静默呼叫的来源类型 */
    public static int dialSourceType = 0;

    public static void reset() {
        currentCall = new ProvideCallInfo("", "", "", "");
        dialSourceType = 0;
    }

    /**
     * The Context is not used, so this overload behaves exactly like reset().
     */
    public static void reset(Context context) {
        reset();
    }
}
