// Stand-in for the IM and call service's MsgAttachment: a custom message's content, sent as the text toJson gives.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
