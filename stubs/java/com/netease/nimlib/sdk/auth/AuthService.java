// Stand-in for the IM and call service's AuthService: logs an account in at the server stand-in (messages and calls then arrive) and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.Link;
import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {

    /** 302: account or token refused. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Link.Call<LoginInfo> call = new Link.Call<>();
        Link.login(info.getAccount(), info.getToken(), (reply, error) -> {
            if (!call.aborted) {
                Link.finish(call.callback, reply, error, info);
            }
        });
        return call;
    }

    public void logout() {
        Link.logout();
    }

}
