package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个性标签
 * <p>
 * The replies fill tagCode, tagName, tagColour and tagGroup; the tag adapters read name and
 * color, which hold the same name and colour. The parcel carries four strings, written in the
 * order tagCode, tagName, tagColour, tagGroup; PersonalityTagCreator reads them back into
 * firstText to fourthText.
 */
public class PersonalityTag implements Parcelable {

    public String tagCode = "";
    public String tagName = "";
    /** 标签颜色(#RRGGBB) */
    public String tagColour = "";
    public String tagGroup = "";
    public String name = "";
    public String color = "";

    public String firstText = "";
    public String secondText = "";
    public String thirdText = "";
    public String fourthText = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagCode);
        dest.writeString(tagName);
        dest.writeString(tagColour);
        dest.writeString(tagGroup);
    }

    public static final Parcelable.Creator<PersonalityTag> CREATOR = new PersonalityTagCreator();
}
