/*
 * Gift data passed between components through Android's Parcel. The Parcel constructor reads the
 * fifteen string fields in the order that writeToParcel writes them. effectUrl is in neither, so a
 * gift rebuilt from a Parcel has effectUrl back at its empty default.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物
 * <p>
 * Several names hold the same value because callers use both: id/giftId, name/giftName,
 * imageUrl/iconUrl/giftImageUrl, and sum/giftSum/count (how many are given or received).
 * price and value are digit strings.
 */
public class Gift implements Parcelable {

    /**
     * GiftListResponse.parse fills only giftId, giftName, giftImageUrl and giftSum, so the paired
     * names stay empty for those gifts.
     */
    public String id = "";
    public String giftId = "";
    public String name = "";
    public String giftName = "";
    public String imageUrl = "";
    public String iconUrl = "";
    public String giftImageUrl = "";
    /** 单价(知币) */
    public String price = "";
    /** 亲密度值 */
    public String value = "";
    public String sum = "";
    public String giftSum = "";
    public String count = "";
    public String typeId = "";
    public String typeCode = "";
    public String typeName = "";
    /** 赠送特效动画地址（列表解析得到，不随 Parcel 传递） */
    public String effectUrl = "";

    public Gift() {
    }

    /**
     * A new parcelled field must be added at the same position here and in writeToParcel; a
     * mismatch shifts every following value.
     */
    protected Gift(Parcel in) {
        id = in.readString();
        giftId = in.readString();
        name = in.readString();
        giftName = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        giftImageUrl = in.readString();
        price = in.readString();
        value = in.readString();
        sum = in.readString();
        giftSum = in.readString();
        count = in.readString();
        typeId = in.readString();
        typeCode = in.readString();
        typeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(giftId);
        dest.writeString(name);
        dest.writeString(giftName);
        dest.writeString(imageUrl);
        dest.writeString(iconUrl);
        dest.writeString(giftImageUrl);
        dest.writeString(price);
        dest.writeString(value);
        dest.writeString(sum);
        dest.writeString(giftSum);
        dest.writeString(count);
        dest.writeString(typeId);
        dest.writeString(typeCode);
        dest.writeString(typeName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * The platform reads this static field to rebuild Gift objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Gift> CREATOR = new Parcelable.Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel source) {
            return new Gift(source);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
