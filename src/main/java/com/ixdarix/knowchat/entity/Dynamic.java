/*
 * Carries one dynamic between components through Android's Parcel. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor.
 * Paired fields (dynamicId/id, memberId/userId, imageList/pictures) are each written separately,
 * so both copies survive the round trip.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 动态
 * <p>
 * dynamicId and id both hold the dynamic's id; imageList and pictures both hold its image
 * urls or local paths; memberId and userId both hold the author's member id.
 */
public class Dynamic implements Parcelable {

    public String dynamicId = "";
    public String id = "";
    public String memberId = "";
    public String userId = "";
    public String nickname = "";
    public String gender = "";
    public String age = "";
    public String content = "";
    public ArrayList<String> imageList = new ArrayList<>();
    public ArrayList<String> pictures = new ArrayList<>();
    /** 第一张展示图 */
    public String dynamicShowClip1 = "";
    public String provinceCode = "";
    public String longitude = "";
    public String latitude = "";
    public String publishTime = "";
    /**
     * DynamicPostParams sends this field as the PublishTime element; publishTime is a separate
     * field that the publish request does not use.
     */
    public String publishTimeMillis = "";
    /** 本地发布结果 "Yes" / "No" */
    public String publishSuccess = "";
    /** 当前用户是否已点赞 "Yes" / "No" */
    public String praiseState = "";
    /**
     * The numeric like count; bePraisedNumber holds the same PraiseCount text as a string when it
     * is filled by DynamicListResponse.readDynamic.
     */
    public int praiseCount;
    public String bePraisedNumber = "";
    public String isNotNumDynamic = "";
    /** 作者头像 */
    public String iconImage = "";
    /** 评论数 */
    public int commentCount;

    public Dynamic() {
    }

    /**
     * Each read must match writeToParcel in position and type; reading a string where an int was
     * written would shift every later field.
     */
    protected Dynamic(Parcel in) {
        dynamicId = in.readString();
        id = in.readString();
        memberId = in.readString();
        userId = in.readString();
        nickname = in.readString();
        gender = in.readString();
        age = in.readString();
        content = in.readString();
        // createStringArrayList returns null when a null list was written, so imageList and
        // pictures can be null after unparceling even though they start empty.
        imageList = in.createStringArrayList();
        pictures = in.createStringArrayList();
        dynamicShowClip1 = in.readString();
        provinceCode = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        publishTime = in.readString();
        publishTimeMillis = in.readString();
        publishSuccess = in.readString();
        praiseState = in.readString();
        // praiseCount and commentCount are the only int fields, and they go through readInt and
        // writeInt at the same positions on both sides.
        praiseCount = in.readInt();
        bePraisedNumber = in.readString();
        isNotNumDynamic = in.readString();
        iconImage = in.readString();
        commentCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(dynamicId);
        dest.writeString(id);
        dest.writeString(memberId);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(content);
        dest.writeStringList(imageList);
        dest.writeStringList(pictures);
        dest.writeString(dynamicShowClip1);
        dest.writeString(provinceCode);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(publishTime);
        dest.writeString(publishTimeMillis);
        dest.writeString(publishSuccess);
        dest.writeString(praiseState);
        dest.writeInt(praiseCount);
        dest.writeString(bePraisedNumber);
        dest.writeString(isNotNumDynamic);
        dest.writeString(iconImage);
        dest.writeInt(commentCount);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Required by Parcelable: the platform reads this static field to rebuild Dynamic objects and
     * arrays.
     */
    public static final Parcelable.Creator<Dynamic> CREATOR = new Parcelable.Creator<Dynamic>() {
        @Override
        public Dynamic createFromParcel(Parcel source) {
            return new Dynamic(source);
        }

        @Override
        public Dynamic[] newArray(int size) {
            return new Dynamic[size];
        }
    };
}
