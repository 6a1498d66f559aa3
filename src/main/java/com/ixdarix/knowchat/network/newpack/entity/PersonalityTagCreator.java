/*
 * Rebuilds PersonalityTag objects from a parcel; createFromParcel and newArray only delegate to
 * the typed helpers below.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

class PersonalityTagCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readPersonalityTag(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPersonalityTagArray(size);
    }

    public PersonalityTag readPersonalityTag(Parcel in) {
        PersonalityTag tag = new PersonalityTag();
        // Four strings are read in fixed order, first through fourth; this must match the order
        // they were written, or values land in the wrong fields.
        tag.firstText = in.readString();
        tag.secondText = in.readString();
        tag.thirdText = in.readString();
        tag.fourthText = in.readString();
        return tag;
    }

    public PersonalityTag[] newPersonalityTagArray(int size) {
        return new PersonalityTag[size];
    }
}
