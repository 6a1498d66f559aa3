// Stand-in for the IM and call service's SessionTypeEnum: one-to-one sessions are the only kind used.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
