/*
 * Plain video record that can be passed between Android components through a Parcel.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员视频
 * <p>
 * bePraisedNumber and praiseCount both hold the like count; auditFlag, auditPending and
 * isAuditing are true while the video is still under review.
 */
public class MemberVideo implements Parcelable {

    public String videoId = "";
    public String videoMemberId = "";
    public String coverUrl = "";
    public int videoType;
    public long bePraisedNumber;
    public long praiseCount;
    public boolean auditFlag;
    public boolean auditPending;
    public boolean isAuditing;

    public MemberVideo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: three strings, an int, two longs, then three
     * booleans stored as ints, where any non-zero value reads as true.
     */
    protected MemberVideo(Parcel in) {
        videoId = in.readString();
        videoMemberId = in.readString();
        coverUrl = in.readString();
        videoType = in.readInt();
        bePraisedNumber = in.readLong();
        praiseCount = in.readLong();
        auditFlag = in.readInt() != 0;
        auditPending = in.readInt() != 0;
        isAuditing = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(videoId);
        dest.writeString(videoMemberId);
        dest.writeString(coverUrl);
        dest.writeInt(videoType);
        dest.writeLong(bePraisedNumber);
        dest.writeLong(praiseCount);
        // Booleans are written as 1 or 0 because the Parcel constructor reads them back with
        // readInt.
        dest.writeInt(auditFlag ? 1 : 0);
        dest.writeInt(auditPending ? 1 : 0);
        dest.writeInt(isAuditing ? 1 : 0);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<MemberVideo> CREATOR = new Parcelable.Creator<MemberVideo>() {
        @Override
        public MemberVideo createFromParcel(Parcel source) {
            return new MemberVideo(source);
        }

        @Override
        public MemberVideo[] newArray(int size) {
            return new MemberVideo[size];
        }
    };
}
