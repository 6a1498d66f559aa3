package com.ixdarix.knowchat.network.newpack.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人主页当前页面数据：被查看的会员与当前登录会员
 * <p>
 * memberId/targetMemberId are the member whose page is shown and myMemberId/loginMemberId the
 * logged-in member. The parcel carries six strings, written in the order memberId, myMemberId,
 * nickname, iconImage, guardIconImage, gender; CurrentPageDataCreator reads them back into
 * firstText to sixthText.
 */
public class CurrentPageData implements Parcelable {

    public String memberId = "";
    public String targetMemberId = "";
    public String myMemberId = "";
    public String loginMemberId = "";
    public String nickname = "";
    public String iconImage = "";
    /** 守护者头像 */
    public String guardIconImage = "";
    /** "Male" / "Female" */
    public String gender = "";

    public String firstText = "";
    public String secondText = "";
    public String thirdText = "";
    public String fourthText = "";
    public String fifthText = "";
    public String sixthText = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(myMemberId);
        dest.writeString(nickname);
        dest.writeString(iconImage);
        dest.writeString(guardIconImage);
        dest.writeString(gender);
    }

    public static final Parcelable.Creator<CurrentPageData> CREATOR = new CurrentPageDataCreator();
}
