/*
 * Serializable bundle of call details that the call fragments read from their arguments. Strings
 * default to empty and numbers to 0, so readers test for emptiness rather than null. When the peer
 * fields are set, they take precedence over the picker and dialer fields.
 */
package com.zalravan.common;

import java.io.Serializable;

/**
 * 通话界面参数：通话 id、对方资料、封面、等级、模式
 */
public class CallingParameter implements Serializable {
    public String callId = "";
    public String pickerId = "";
    public String pickerNickName = "";
    public String pickerIconImage = "";
    public String dialerId = "";
    public String dialerNickName = "";
    public String dialerIconImage = "";
    public String coverUrl = "";
    public int callLevel = 0;
    public String callLevelName = "";
    public int callMode = 0;
    public String callTag = "";
    public String callSource = "";
    public String channelId = "";
    /** 通话对方（接听方界面） */
    public String peerId = "";
    public String peerNickName = "";
    public String peerIconImage = "";
    public String pickerIconUrl = "";
    public String callLabel = "";
    public String chatType = "";
    public String title = "";
    public int mode = 0;
    public String note = "";
}
