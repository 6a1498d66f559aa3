/*
 * Carries two strings across Android parcels: writeToParcel writes firstText then secondText, and
 * BasicInfoCreator, reached through CREATOR, reads them back in that same order.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicInfo implements Parcelable {

    public String firstText = "";
    public String secondText = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstText);
        dest.writeString(this.secondText);
    }

    public static final Parcelable.Creator<BasicInfo> CREATOR = new BasicInfoCreator();
}
