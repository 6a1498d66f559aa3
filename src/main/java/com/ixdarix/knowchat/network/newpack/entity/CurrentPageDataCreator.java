/*
 * Rebuilds CurrentPageData objects from a parcel; createFromParcel and newArray only delegate to
 * the typed helpers below.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

class CurrentPageDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readCurrentPageData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCurrentPageDataArray(size);
    }

    public CurrentPageData readCurrentPageData(Parcel in) {
        CurrentPageData data = new CurrentPageData();
        // The six strings are read first through sixth, which must match the order they were
        // written; swapping two reads silently puts each value into the wrong field.
        data.firstText = in.readString();
        data.secondText = in.readString();
        data.thirdText = in.readString();
        data.fourthText = in.readString();
        data.fifthText = in.readString();
        data.sixthText = in.readString();
        return data;
    }

    public CurrentPageData[] newCurrentPageDataArray(int size) {
        return new CurrentPageData[size];
    }
}
