// Stand-in for the IM and call service's CustomMessageConfig: whether a message is also pushed to an offline receiver.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enablePush = true;
}
