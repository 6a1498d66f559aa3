/*
 * Plain profile record for the edit page that travels between Android components through a Parcel.
 * It holds 27 string fields and three string lists; the Parcel constructor and writeToParcel must
 * list them in the same order, so a new field has to be added at the same position in both.
 */
package com.ixdarix.knowchat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 个人资料(资料编辑页)
 * <p>
 * The person query reply fills one name of each pair below and the edit page reads the other:
 * birthDate/birthday, city/locationCode, homeTownCity/hometownCode, job/industry,
 * personalSignature/signature, showClips/photoList.
 */
public class PersonInfo implements Parcelable {

    public String memberId = "";
    public String nickname = "";
    public String iconImage = "";
    public String gender = "";
    public String birthDate = "";
    public String birthday = "";
    public String city = "";
    public String locationCode = "";
    public String homeTownCity = "";
    public String hometownCode = "";
    /** 身高(cm) */
    public String height = "";
    /** 体重(kg) */
    public String weight = "";
    public String emotionState = "";
    public String annualIncome = "";
    public String livingConditions = "";
    public String houseIndication = "";
    public String carIndication = "";
    public String education = "";
    public String job = "";
    public String industry = "";
    public String personalSignature = "";
    public String signature = "";
    /**
     * The five numbered skill slots are kept apart from serviceAbilityNames and parceled on their
     * own; nothing in this class keeps the two in step.
     */
    public String serviceAbilityName1 = "";
    public String serviceAbilityName2 = "";
    public String serviceAbilityName3 = "";
    public String serviceAbilityName4 = "";
    public String serviceAbilityName5 = "";
    /** 非空的服务技能名，按1-5顺序 */
    public ArrayList<String> serviceAbilityNames = new ArrayList<>();
    /** 相册图片 */
    public ArrayList<String> showClips = new ArrayList<>();
    public ArrayList<String> photoList = new ArrayList<>();

    /**
     * Leaves every field at its declared default: empty strings and empty lists.
     */
    public PersonInfo() {
    }

    /**
     * Reads 27 strings, then three lists, matching writeToParcel item for item; a mismatch would
     * shift every later value into the wrong field.
     */
    protected PersonInfo(Parcel in) {
        memberId = in.readString();
        nickname = in.readString();
        iconImage = in.readString();
        gender = in.readString();
        birthDate = in.readString();
        birthday = in.readString();
        city = in.readString();
        locationCode = in.readString();
        homeTownCity = in.readString();
        hometownCode = in.readString();
        height = in.readString();
        weight = in.readString();
        emotionState = in.readString();
        annualIncome = in.readString();
        livingConditions = in.readString();
        houseIndication = in.readString();
        carIndication = in.readString();
        education = in.readString();
        job = in.readString();
        industry = in.readString();
        personalSignature = in.readString();
        signature = in.readString();
        serviceAbilityName1 = in.readString();
        serviceAbilityName2 = in.readString();
        serviceAbilityName3 = in.readString();
        serviceAbilityName4 = in.readString();
        serviceAbilityName5 = in.readString();
        // createStringArrayList returns a new list, or null when a null list was written, so the
        // empty default is replaced either way.
        serviceAbilityNames = in.createStringArrayList();
        showClips = in.createStringArrayList();
        photoList = in.createStringArrayList();
    }

    /**
     * A string set to null is written as null and read back as null, so the empty-string defaults
     * hold only for values never set to null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(memberId);
        dest.writeString(nickname);
        dest.writeString(iconImage);
        dest.writeString(gender);
        dest.writeString(birthDate);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeString(locationCode);
        dest.writeString(homeTownCity);
        dest.writeString(hometownCode);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(emotionState);
        dest.writeString(annualIncome);
        dest.writeString(livingConditions);
        dest.writeString(houseIndication);
        dest.writeString(carIndication);
        dest.writeString(education);
        dest.writeString(job);
        dest.writeString(industry);
        dest.writeString(personalSignature);
        dest.writeString(signature);
        dest.writeString(serviceAbilityName1);
        dest.writeString(serviceAbilityName2);
        dest.writeString(serviceAbilityName3);
        dest.writeString(serviceAbilityName4);
        dest.writeString(serviceAbilityName5);
        // Lists are written after all strings; each goes out as its size followed by its elements.
        dest.writeStringList(serviceAbilityNames);
        dest.writeStringList(showClips);
        dest.writeStringList(photoList);
    }

    /**
     * Zero: no file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Android uses to rebuild a PersonInfo from a Parcel, delegating to the
     * protected constructor.
     */
    public static final Parcelable.Creator<PersonInfo> CREATOR = new Parcelable.Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel source) {
            return new PersonInfo(source);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
