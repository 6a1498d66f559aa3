/*
 * Carries the dialer and picker of one call to be placed, readable under several field names, and
 * passes between Android components through a Parcel.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发起通话的基本信息：拨打方与接听方
 * <p>
 * pickerId, memberId and account all hold the picker's member id (account is the call
 * account); pickerNickName/nickName and pickerIconUrl/pickerIconImage hold the picker's nickname
 * and avatar.
 */
public class ProvideCallInfo implements Parcelable {

    public String dialerId = "";
    public String pickerId = "";
    public String memberId = "";
    public String account = "";
    public String pickerNickName = "";
    public String nickName = "";
    public String pickerIconUrl = "";
    public String pickerIconImage = "";
    /** 接听方类型 */
    public String pickerType = "";
    /** 随呼叫请求上送的附加参数 */
    public String callParam = "";

    /**
     * Copies each picker value into every alias: for example pickerId 42 sets pickerId, memberId
     * and account to 42, and one icon URL fills pickerIconUrl and pickerIconImage; pickerType and
     * callParam stay empty until set.
     */
    public ProvideCallInfo(String dialerId, String pickerId, String pickerNickName, String pickerIconUrl) {
        this.dialerId = dialerId;
        this.pickerId = pickerId;
        this.memberId = pickerId;
        this.account = pickerId;
        this.pickerNickName = pickerNickName;
        this.nickName = pickerNickName;
        this.pickerIconUrl = pickerIconUrl;
        this.pickerIconImage = pickerIconUrl;
    }

    /**
     * Reads ten strings in the order writeToParcel writes them; each alias is read on its own, so
     * values that differ after construction keep their differences.
     */
    protected ProvideCallInfo(Parcel in) {
        dialerId = in.readString();
        pickerId = in.readString();
        memberId = in.readString();
        account = in.readString();
        pickerNickName = in.readString();
        nickName = in.readString();
        pickerIconUrl = in.readString();
        pickerIconImage = in.readString();
        pickerType = in.readString();
        callParam = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(dialerId);
        dest.writeString(pickerId);
        dest.writeString(memberId);
        dest.writeString(account);
        dest.writeString(pickerNickName);
        dest.writeString(nickName);
        dest.writeString(pickerIconUrl);
        dest.writeString(pickerIconImage);
        dest.writeString(pickerType);
        dest.writeString(callParam);
    }

    /**
     * Zero: no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR Android uses to rebuild an instance; it goes through the Parcel constructor,
     * not the four-argument one, so aliases are not re-copied.
     */
    public static final Parcelable.Creator<ProvideCallInfo> CREATOR = new Parcelable.Creator<ProvideCallInfo>() {
        @Override
        public ProvideCallInfo createFromParcel(Parcel source) {
            return new ProvideCallInfo(source);
        }

        @Override
        public ProvideCallInfo[] newArray(int size) {
            return new ProvideCallInfo[size];
        }
    };
}
