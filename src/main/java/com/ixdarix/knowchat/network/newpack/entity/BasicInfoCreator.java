/*
 * Rebuilds BasicInfo objects from a parcel for BasicInfo.CREATOR, reading firstText then
 * secondText so the reads mirror the write order exactly.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

class BasicInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readBasicInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBasicInfoArray(size);
    }

    public BasicInfo readBasicInfo(Parcel in) {
        BasicInfo info = new BasicInfo();

        // A string that was written as null comes back as null here, replacing the field's
        // empty-string default.
        info.firstText = in.readString();
        info.secondText = in.readString();
        return info;
    }

    public BasicInfo[] newBasicInfoArray(int size) {
        return new BasicInfo[size];
    }
}
