/*
 * One quiz question, the ID and content, made Parcelable so a list of them can be handed to the
 * answer screen. writeToParcel and CREATOR must keep the same field order.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 答题活动的一道题目：编号与题目内容，随列表交给答题页
 */
public class SubjectContent implements Parcelable {

    public String subjectID = "";
    public String content = "";

    public SubjectContent() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order subjectID then content is the wire format; createFromParcel reads in this same
        // order, so adding a field means adding it at the same place in both.
        dest.writeString(subjectID);
        dest.writeString(content);
    }

    public static final Creator<SubjectContent> CREATOR = new Creator<SubjectContent>() {
        @Override
        public SubjectContent createFromParcel(Parcel source) {
            SubjectContent subject = new SubjectContent();
            subject.subjectID = source.readString();
            subject.content = source.readString();
            return subject;
        }

        @Override
        public SubjectContent[] newArray(int size) {
            return new SubjectContent[size];
        }
    };
}
