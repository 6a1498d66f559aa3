/*
 * Redials the call captured when this callback was created, from the call record fragment, once
 * permission is granted; a denial does nothing.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.entity.KnowCall;

class CallPermissionCallback extends BooleanCallback {
    final NoticeCallRecordFragment outer;
    final KnowCall call;

    CallPermissionCallback(NoticeCallRecordFragment outerClass, KnowCall call) {
        outer = outerClass;
        this.call = call;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            outer.remakeCall(call);
        }
    }
}
