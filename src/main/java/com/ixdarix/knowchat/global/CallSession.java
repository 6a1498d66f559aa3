package com.ixdarix.knowchat.global;

/**
 * 当前通话的全局状态：通话 id 不为空时不能发起新的呼叫
 */
public class CallSession {
    /** 当前通话 id（拨打方或接听方），无通话时为 "" */
    public static String currentCallId = "";
    /** 通话阶段："0" 呼叫中，"" 无 */
    public static String callStage = "";
    /** 当前通话的对方 */
    public static String peerId = "";
}
