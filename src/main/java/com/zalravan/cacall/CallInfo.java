/*
 * Holds the parameters of one paid call and passes them between activities as a Parcelable. String
 * fields start as empty strings and numeric fields start at zero. The receiving page rebuilds the
 * object through CREATOR.
 */
package com.zalravan.cacall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 抢聊通话参数：由抢聊 / 求聊入口以 "callInfo" 交给付费方与收益方的通话页面
 * <p>
 * Written in the order CallInfoCreator reads. peer* is the other side, self* this member;
 * callPrice is the price a minute, balance the payer's balance and rate the earner's income rate.
 * hangUpReason and illegalUserId are filled during the call and not parcelled.
 */
public class CallInfo implements Parcelable {

    /**
     * Raw Creator type. CallInfoCreator must read every value back with the same type and in the
     * same position as writeToParcel writes it.
     */
    public static final Parcelable.Creator CREATOR = new CallInfoCreator();

    /**
     * The empty-string defaults mean writeString never receives null, unless some code assigns
     * null to a field later.
     */
    public String peerMemberId = "";
    public String peerNickname = "";
    public String peerIconImage = "";
    public int peerGender;
    public String selfMemberId = "";
    public String selfNickname = "";
    public String selfIconImage = "";
    public String callId = "";
    /**
     * Written with writeLong, so the reader must use readLong here. Reading an int instead would
     * shift every later value by four bytes.
     */
    public long callTime;
    /** 每分钟价格（流星） */
    public int callPrice;
    /** "video" 或 "audio" */
    public String callType = "";
    public String chatTopic = "";
    public String channelName = "";
    public String audioRecordPath = "";
    public int remainSeconds;
    public long startTimestamp;
    public String inviteMessage = "";
    public String inviteSource = "";
    public String pickerType = "";
    public int pickState;
    public int freeSeconds;
    public String provideId = "";
    public String consumeId = "";
    public String orderId = "";
    public String coverImage = "";
    public String videoUrl = "";
    public String sourcePage = "";
    public String chargeType = "";
    public int chargeAmount;
    public int wechatShowFlag;
    public String wechatCode = "";
    public String remark = "";
    public String extraData = "";
    public int callMode;
    /** 付费方余额（流星） */
    public long balance;
    /** 收益方分成比例，如 "0.5" */
    public String rate = "";

    /** 结束原因，余额不足为 "consumeBalanceInsufficient" */
    public String hangUpReason = "";
    /** 违规方会员编号 */
    public String illegalUserId = "";

    /**
     * Returns 0 because the parcel holds only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values are read back by position alone. A field added in the middle needs a matching write
     * and read at the same spot on both sides, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(peerMemberId);
        dest.writeString(peerNickname);
        dest.writeString(peerIconImage);
        dest.writeInt(peerGender);
        dest.writeString(selfMemberId);
        dest.writeString(selfNickname);
        dest.writeString(selfIconImage);
        dest.writeString(callId);
        dest.writeLong(callTime);
        dest.writeInt(callPrice);
        dest.writeString(callType);
        dest.writeString(chatTopic);
        dest.writeString(channelName);
        dest.writeString(audioRecordPath);
        dest.writeInt(remainSeconds);
        dest.writeLong(startTimestamp);
        dest.writeString(inviteMessage);
        dest.writeString(inviteSource);
        dest.writeString(pickerType);
        dest.writeInt(pickState);
        dest.writeInt(freeSeconds);
        dest.writeString(provideId);
        dest.writeString(consumeId);
        dest.writeString(orderId);
        dest.writeString(coverImage);
        dest.writeString(videoUrl);
        dest.writeString(sourcePage);
        dest.writeString(chargeType);
        dest.writeInt(chargeAmount);
        dest.writeInt(wechatShowFlag);
        dest.writeString(wechatCode);
        dest.writeString(remark);
        dest.writeString(extraData);
        dest.writeInt(callMode);
        // Balance and rate are the last values written. Any new field should be appended after
        // them, and its read added at the same place.
        dest.writeLong(balance);
        dest.writeString(rate);
    }
}
