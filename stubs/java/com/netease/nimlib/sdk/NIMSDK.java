// Stand-in for the IM and call service's NIMSDK: the services, one of each.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class NIMSDK {
    static final AuthService AUTH = new AuthService();
    static final MsgService MSG = new MsgService();
    static final MsgServiceObserve MSG_OBSERVE = new MsgServiceObserve();

    public static AuthService getAuthService() {
        return AUTH;
    }

    public static MsgService getMsgService() {
        return MSG;
    }

    public static MsgServiceObserve getMsgServiceObserve() {
        return MSG_OBSERVE;
    }
}
