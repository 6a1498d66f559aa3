/*
 * Lets Android's Parcel machinery rebuild CallInfo objects. The raw createFromParcel and newArray
 * methods pass work to typed helpers: one reads every CallInfo field from the parcel in a fixed
 * order, the other allocates arrays.
 */
package com.zalravan.cacall;

import android.os.Parcel;
import android.os.Parcelable;

class CallInfoCreator implements Parcelable.Creator{


    @Override
    public Object createFromParcel(Parcel source) {
        return readCallInfo(source);
    }

    /**
     * Parcel stores no field names, so these reads must use exactly the order and types in which
     * the parcel was written. If one read is moved, added or skipped, every later field gets the
     * wrong value. Strings, ints and longs each must be read with their own accessor.
     */
    public CallInfo readCallInfo(Parcel source) {
        CallInfo callInfo = new CallInfo();
        callInfo.peerMemberId = source.readString();
        callInfo.peerNickname = source.readString();
        callInfo.peerIconImage = source.readString();
        callInfo.peerGender = source.readInt();
        callInfo.selfMemberId = source.readString();

        callInfo.selfNickname = source.readString();
        callInfo.selfIconImage = source.readString();
        callInfo.callId = source.readString();
        callInfo.callTime = source.readLong();
        callInfo.callPrice = source.readInt();

        callInfo.callType = source.readString();
        callInfo.chatTopic = source.readString();
        callInfo.channelName = source.readString();
        callInfo.audioRecordPath = source.readString();
        callInfo.remainSeconds = source.readInt();

        callInfo.startTimestamp = source.readLong();
        callInfo.inviteMessage = source.readString();
        callInfo.inviteSource = source.readString();
        callInfo.pickerType = source.readString();
        callInfo.pickState = source.readInt();

        callInfo.freeSeconds = source.readInt();
        callInfo.provideId = source.readString();
        callInfo.consumeId = source.readString();
        callInfo.orderId = source.readString();
        callInfo.coverImage = source.readString();

        callInfo.videoUrl = source.readString();
        callInfo.sourcePage = source.readString();
        callInfo.chargeType = source.readString();

        callInfo.chargeAmount = source.readInt();
        callInfo.wechatShowFlag = source.readInt();
        callInfo.wechatCode = source.readString();
        callInfo.remark = source.readString();
        callInfo.extraData = source.readString();

        callInfo.callMode = source.readInt();
        callInfo.balance = source.readLong();
        callInfo.rate = source.readString();
         return callInfo;
    }

    @Override
    public Object[] newArray(int size) {
        return newCallInfoArray(size);
    }

    /**
     * A negative size is clamped to zero, so -3 gives an empty array instead of a
     * NegativeArraySizeException.
     */
    public CallInfo[] newCallInfoArray(int size) {
        return new CallInfo[Math.max(size, 0)];
    }
}
