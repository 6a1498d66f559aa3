// Stand-in for the IM and call service's MsgServiceObserve: messages received while logged in go to these observers, on the main looper.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Link;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Link.observe(Link.messageObservers, observer, register);
    }
}
