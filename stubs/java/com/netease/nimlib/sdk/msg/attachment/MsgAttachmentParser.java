// Stand-in for the IM and call service's MsgAttachmentParser: turns a received custom message's text back into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
