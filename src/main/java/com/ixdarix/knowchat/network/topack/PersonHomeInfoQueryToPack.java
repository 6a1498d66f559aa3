/*
 * Turns the XML reply of a personal home page query into one object whose values are then read
 * through getters. The static parse method walks the reply with a pull parser and sorts each start
 * tag by its nesting depth. Children of the root set scalar fields or open empty lists. The next
 * level starts a new list item, and the level below fills that item's fields. Items are kept in
 * locals of parse between their start and end tags and appended to their lists when they close.
 * Any exception during the walk makes parse return null instead of a partly filled object.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import com.ixdarix.knowchat.bean.EmotionStoryBean;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人主页信息查询
 */
public class PersonHomeInfoQueryToPack extends BasicToPack {

    /**
     * Returned by the static getTAG as well as readable directly; parse itself never uses it.
     */
    public static final String TAG = "PersonHomeInfoQuery";

    /**
     * Scalar values copied as text from children of the root element. Each stays null when its tag
     * is absent from the reply. When the element is present but empty it becomes an empty string,
     * because nextText returns the element's text as it is.
     */
    private String memberID
            ,myMemberID
            ,isAttation
            ,relation
            ,blackListExists
            ,myCertState
            ,roleType
            ,roleLevel
            ,certState
            ,iconImage3
            ,nickname
            ,isVip
            ,gender
            ,age
            ,birthDate
            ,job
            ,city
            ,videoPrice
            ,audioPrice
            ,audioEnabled
            ,videoEnabled
            ,freePickTime
            ,VideoButtonPlan
            ,serviceAbilityName1
            ,serviceAbilityName2
            ,serviceAbilityName3
            ,serviceAbilityName4
            ,serviceAbilityName5
            , pickerBeEvaluateMark
            , dynamicSum, fansSum, recievedGiftSum, broadcastStatus, guardIconImage, roleLevelName, appearanceGrade
            , medalName, medalDesc, medalImgUrl;

    /**
     * Converted with NumberUtils from the VideoSum and IsSVip elements; both keep the int default
     * of 0 when those elements are missing.
     */
    private int videoSum, isSVip;

    /**
     * Filled from PickerPickedSuccRate through NumberUtils.parseFloat; keeps 0 when the element is
     * absent.
     */
    private float pickerPickedSuccRate;
    /**
     * Created when a ShowClips element opens and filled with the text of each ShowClip child; null
     * if the reply has no ShowClips element.
     */
    private List<String>showClips;

    /**
     * Like showClips, each of these three lists exists only if its container element (DynamicList,
     * Gifts or MemberVideos) appears at depth 2. Items are added when a Dynamic, Gift or
     * MemberVideo element closes.
     */
    private List<Dynamic>dynamicList;
    private List<Gift> gifts;
    private List<MemberVideo> memberVideos;

    /**
     * No start tag creates this list. parse collects PrivateStory items in a local list and
     * assigns that list here only when the PrivateStorys element closes, so it stays null if that
     * closing tag never arrives.
     */
    private ArrayList<EmotionStoryBean> privateStorys;

    /**
     * Builds the object from a complete reply string in a single pass. A null xml throws at
     * getBytes and is caught like any other failure, so the caller gets null.
     */
    public static PersonHomeInfoQueryToPack parse(String xml){
        PersonHomeInfoQueryToPack toPack = null;

        // The current item of each kind: set when its element opens at depth 3, written by depth-4
        // tags, and added to its list when it closes.
        Gift gift = null;
        // 动态 Dynamic
        Dynamic dynamic = null;
        // 成员视频
        MemberVideo memberVideo = null;
        // Private stories and personality tags are gathered in these locals rather than in fields,
        // and are handed to the object only when their container element closes.
        ArrayList<EmotionStoryBean> privateStoryBeanList = new ArrayList<EmotionStoryBean>();
        EmotionStoryBean storyBean = null;
        ArrayList<PersonalityTag> personalityTagList = new ArrayList<PersonalityTag>();
        PersonalityTag personalityTag = null;
        try{
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
            // The first event is START_DOCUMENT. The loop then advances one event at a time with
            // next() until END_DOCUMENT.
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        // Created here so that every later branch can write to toPack; no start
                        // tag is handled before this event.
                        toPack = new PersonHomeInfoQueryToPack();
                        break;
                    case XmlPullParser.START_TAG:
                        // Depth counts the open elements including this one. In Root, Gifts, Gift,
                        // GiftID nested in that order, Root is 1, Gifts 2, Gift 3 and GiftID 4.
                        // Dispatch uses only depth and name, never the parent element.
                        int depth = parser.getDepth();
                        String  tag = parser.getName();
                        if (depth == 2){
                            if ("ReturnFlag".equals(tag)) {
                                // nextText reads the element's text and leaves the parser on that
                                // element's END_TAG. The next() at the end of the loop steps past
                                // it, so text elements never reach the END_TAG branch below.
                                // returnFlag, returnText and downloadUrl are not declared in this
                                // class and come from BasicToPack.
                                toPack.returnFlag = parser.nextText();
                            }else if ("ReturnText".equals(tag)) {
                                toPack.returnText = parser.nextText();
                            }else if ("DownloadUrl".equals(tag)) {
                                toPack.downloadUrl = parser.nextText();

                            }else if ("MemberID".equals(tag)) {
                                toPack.memberID = parser.nextText();
                            }else if ("MyMemberID".equals(tag)) {
                                toPack.myMemberID = parser.nextText();
                            }else if ("IsAttation".equals(tag)) {
                                toPack.isAttation = parser.nextText();
                            }else if ("Relation".equals(tag)) {
                                toPack.relation = parser.nextText();
                            }else if ("BlackListExists".equals(tag)) {
                                toPack.blackListExists = parser.nextText();
                            }else if ("MyCertState".equals(tag)) {
                                toPack.myCertState = parser.nextText();

                            }else if ("RoleType".equals(tag)){
                                toPack.roleType = parser.nextText();
                            }else if ("RoleLevel".equals(tag)) {
                                toPack.roleLevel = parser.nextText();
                            }else if ("CertState".equals(tag)) {
                                toPack.certState = parser.nextText();
                            }else if ("IconImage3".equals(tag)) {
                                toPack.iconImage3 = parser.nextText();
                            }else if ("Nickname".equals(tag)) {
                                toPack.nickname = parser.nextText();
                            }else if ("IsVip".equals(tag)) {
                                toPack.isVip = parser.nextText();
                            }else if ("IsSVip".equals(tag)) {
                                // Unlike isVip, which stays text, this flag is turned into an int.
                                toPack.isSVip = NumberUtils.parseInt(parser.nextText());
                            }else if ("Gender".equals(tag)) {
                                toPack.gender = parser.nextText();
                            }else if ("Age".equals(tag)) {
                            toPack.age = parser.nextText();
                            }else if ("BirthDate".equals(tag)) {
                            toPack.birthDate = parser.nextText();
                            }else if ("Job".equals(tag)) {
                            toPack.job = parser.nextText();
                            }else if ("City".equals(tag)) {
                            toPack.city = parser.nextText();

                            }else if ("PickerPickedSuccRate".equals(tag)) {
                            toPack.pickerPickedSuccRate = NumberUtils.parseFloat(parser.nextText());
                            }else if ("PickerBeEvaluateMark".equals(tag)) {
                            toPack.pickerBeEvaluateMark = parser.nextText();
                            }else if ("VideoPrice".equals(tag)) {
                            toPack.videoPrice = parser.nextText();
                            }else if ("AudioPrice".equals(tag)) {
                            toPack.audioPrice = parser.nextText();
                            }else if ("AudioEnabled".equals(tag)) {
                            toPack.audioEnabled = parser.nextText();
                            }else if ("VideoEnabled".equals(tag)) {
                            toPack.videoEnabled = parser.nextText();
                            }else if ("FreePickTime".equals(tag)) {
                            toPack.freePickTime = parser.nextText();
                            }else if ("VideoButtonPlan".equals(tag)) {
                            toPack.VideoButtonPlan = parser.nextText();

                            }else if ("ServiceAbilityName1".equals(tag)) {
                            toPack.serviceAbilityName1 = parser.nextText();
                            }else if ("ServiceAbilityName2".equals(tag)) {
                            toPack.serviceAbilityName2 = parser.nextText();
                            }else if ("ServiceAbilityName3".equals(tag)) {
                            toPack.serviceAbilityName3 = parser.nextText();
                            }else if ("ServiceAbilityName4".equals(tag)) {
                            toPack.serviceAbilityName4 = parser.nextText();
                            }else if ("ServiceAbilityName5".equals(tag)) {
                            toPack.serviceAbilityName5 = parser.nextText();


                            }else if ("ShowClips".equals(tag)) {
                                // Containers are not read with nextText, because their children
                                // must still be visited. This branch only creates the empty list
                                // that the child items are later added to.
                                toPack.showClips = new ArrayList<>();
                            }else if ("DynamicList".equals(tag)) {
                                toPack.dynamicList = new ArrayList<Dynamic>();
                            }else if ("DynamicSum".equals(tag)) {
                                toPack.dynamicSum = parser.nextText();
                            }else if ("Gifts".equals(tag)) {
                                toPack.gifts = new ArrayList<Gift>();
                            }else if ("FansSum".equals(tag)) {
                                toPack.fansSum = parser.nextText();
                            }else if ("RecievedGiftSum".equals(tag)) {
                                toPack.recievedGiftSum = parser.nextText();
                            }else if ("BroadcastStatus".equals(tag)) {
                                toPack.broadcastStatus = parser.nextText();
                            }else if ("GuardIconImage".equals(tag)) {
                                toPack.guardIconImage = parser.nextText();
                            }else if ("MemberVideos".equals(tag)) { // 成员视频列表 MemberVideo
                                toPack.memberVideos = new ArrayList<MemberVideo>();
                            }else if ("VideoSum".equals(tag)) {
                                toPack.videoSum = NumberUtils.parseInt(parser.nextText());
                            }else if ("RoleLevelName".equals(tag)) {
                                toPack.roleLevelName = parser.nextText();
                            }else if ("AppearanceGrade".equals(tag)) {
                                toPack.appearanceGrade = parser.nextText();
                            }else if ("Height".equals(tag)) {
                                // These profile fields start as empty strings, so a missing
                                // element leaves that initial value rather than null.
                                toPack.height = parser.nextText();
                            }else if ("Weight".equals(tag)) {
                                toPack.weight = parser.nextText();
                            }else if ("EmotionState".equals(tag)) {
                                toPack.emotionState = parser.nextText();
                            }else if ("AnnualIncome".equals(tag)) {
                                toPack.annualIncome = parser.nextText();
                            }else if ("LivingConditions".equals(tag)) {
                                toPack.livingConditions = parser.nextText();
                            }else if ("HouseIndication".equals(tag)) {
                                toPack.houseIndication = parser.nextText();
                            }else if ("CarIndication".equals(tag)) {
                                toPack.carIndication = parser.nextText();
                            }else if ("Education".equals(tag)) {
                                toPack.education = parser.nextText();
                            }else if ("HomeTownCity".equals(tag)) {
                                toPack.homeTownCity = parser.nextText();
                            }else if ("PersonalSignature".equals(tag)) {
                                toPack.personalSignature = parser.nextText();
                            }else if ("IntimacyValue".equals(tag)) {
                                toPack.intimacyValue = parser.nextText();
                            }else if ("OnlineState".equals(tag)) {
                                toPack.onlineState = parser.nextText();
                            }else if ("PersonalityTags".equals(tag)) {
                                // This list stays empty. Tags are collected in the local
                                // personalityTagList, which replaces this one when PersonalityTags
                                // closes.
                                toPack.personalityTags = new ArrayList<PersonalityTag>();
                            }else if ("MedalName".equals(tag)) {
                                toPack.medalName = parser.nextText();
                            }else if ("MedalDesc".equals(tag)) {
                                toPack.medalDesc = parser.nextText();
                            }else if ("MedalImgUrl".equals(tag)) {
                                toPack.medalImgUrl = parser.nextText();
                            }
                        }else if (depth == 3){
                                // A ShowClip holds plain text, so it is added straight to
                                // showClips without an item object. This needs ShowClips to have
                                // opened first at depth 2.
                                if ("ShowClip".equals(tag)) {
                                    toPack.showClips.add(parser.nextText());
                                }else if ("Dynamic".equals(tag)) {
                                    // Each new item replaces the previous one in its local. The
                                    // old one is already in its list, because its closing tag came
                                    // first.
                                    dynamic = new Dynamic();
                                }else if ("Gift".equals(tag)) {
                                    gift = new Gift();
                                }else if ("MemberVideo".equals(tag)) {
                                    memberVideo = new MemberVideo();
                                }else if("PrivateStory".equals(tag)){
                                    storyBean = new EmotionStoryBean();
                                }else if("PersonalityTag".equals(tag)){
                                    personalityTag = new PersonalityTag();
                                }
                        }else if (depth == 4){
                                // The target item is chosen by tag name alone: a field goes to
                                // whichever item of its kind was last created at depth 3.
                                if ("GiftID".equals(tag)) {
                                    gift.giftId = parser.nextText();
                                }else if ("GiftName".equals(tag)) {
                                    gift.giftName = parser.nextText();
                                }else if ("GiftImageUrl".equals(tag)) {
                                    gift.giftImageUrl = parser.nextText();
                                }else if ("GiftSum".equals(tag)) {
                                    gift.giftSum = parser.nextText();
                                }else if ("DynamicID".equals(tag)) {
                                    dynamic.dynamicId = parser.nextText();
                                }else if ("BePraisedNumber".equals(tag)) {
                                    // 视频和动态共用此标签
                                    if (memberVideo != null) {
                                        // memberVideo is set back to null when its MemberVideo
                                        // closes, so only a BePraisedNumber inside a MemberVideo
                                        // lands here, as a long.
                                        memberVideo.bePraisedNumber = NumberUtils.parseLong(parser.nextText());
                                    }else{
                                        // Reached only while no MemberVideo is open. Here
                                        // the count stays a raw string, unlike the long kept for
                                        // videos.
                                        dynamic.bePraisedNumber = parser.nextText();
                                    }
                                }else if ("IsNotNumDynamic".equals(tag)) {
                                    dynamic.isNotNumDynamic = parser.nextText();
                                }else if ("DynamicShowClip1".equals(tag)) {
                                    dynamic.dynamicShowClip1 = parser.nextText();

                                }else if ("CoverURL".equals(tag)) {
                                    // CoverURL, VideoMemberID, VideoID and AuditFlag all write to
                                    // the MemberVideo currently open.
                                    memberVideo.coverUrl = parser.nextText();

                                }else if ("VideoMemberID".equals(tag)) {
                                    memberVideo.videoMemberId = parser.nextText();
                                }else if ("VideoID".equals(tag)) {
                                    memberVideo.videoId = parser.nextText();
                                }else if ("AuditFlag".equals(tag)){
                                    // auditFlag is true only for the exact text "0". For example
                                    // "0" gives true, while "1" or an empty element gives false.
                                    memberVideo.auditFlag = "0".equals(parser.nextText());
                                }else if("StoryCode".equals(tag)){
                                    // Story fields go through the bean's setters, while the other
                                    // item kinds are written as fields.
                                    storyBean.setStoryCode(parser.nextText());
                                }else if("StoryName".equals(tag)){
                                    storyBean.setStoryName(parser.nextText());
                                }else if("StoryFlag".equals(tag)){
                                    storyBean.setStoryFlag(parser.nextText());
                                }else if("TagCode".equals(tag)){
                                    // TagCode, TagName, TagGroup and TagColour fill the
                                    // PersonalityTag opened at depth 3.
                                    personalityTag.tagCode = parser.nextText();
                                }else if("TagName".equals(tag)){
                                    personalityTag.tagName = parser.nextText();
                                }else if("TagGroup".equals(tag)){
                                    personalityTag.tagGroup = parser.nextText();
                                }else if("TagColour".equals(tag)){
                                    personalityTag.tagColour = parser.nextText();
                                }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Only elements not consumed by nextText arrive here, which means
                        // containers and item elements.
                        String tag1 = parser.getName();
                        if ("Gift".equals(tag1)){
                            // gift and dynamic are not cleared after being added, unlike
                            // memberVideo and personalityTag; the next start tag of their kind
                            // replaces them.
                            toPack.gifts.add(gift);
                        }else if ("Dynamic".equals(tag1)){
                            toPack.dynamicList.add(dynamic);
                        }else if ("MemberVideo".equals(tag1)) {
                            toPack.memberVideos.add(memberVideo);
                            // Clearing memberVideo here is what lets the BePraisedNumber branch
                            // tell a video from a dynamic.
                            memberVideo = null;
                        }else if("PrivateStorys".equals(tag1)){
                            // Hands over the local list, including any stories added before this
                            // point.
                            toPack.privateStorys = privateStoryBeanList;
                        }else if("PrivateStory".equals(tag1)){
                            // storyBean is not cleared; the next PrivateStory start tag replaces
                            // it.
                            privateStoryBeanList.add(storyBean);
                        }else if("PersonalityTag".equals(tag1)){
                            personalityTagList.add(personalityTag);
                            personalityTag = null;
                        }else if("PersonalityTags".equals(tag1)){
                            // Replaces the list opened at depth 2 with the one built while the
                            // tags were read. If PersonalityTags never closes, that empty list
                            // stays in place.
                            toPack.personalityTags = personalityTagList;
                        }
                        break;
                    }
                    // Reassigning eventType here drives the switch on the next pass.
                    eventType = parser.next();
            }
        }catch(Exception e){
            // Any exception, whether from malformed XML, a null input or a write to an item or
            // list that was never created, discards what was parsed so far.
            e.printStackTrace();
            toPack = null;
        }
        return toPack;
    }

    public String getMemberID() {
        return memberID;
    }


    public String getMyMemberID() {
        return myMemberID;
    }

    public String getIsAttation() {
        return isAttation;
    }

    public String getRelation() {
        return relation;
    }

    public String getBlackListExists() {
        return blackListExists;
    }

    public String getMyCertState() {
        return myCertState;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getCertState() {
        return certState;
    }

    public String getIconImage3() {
        return iconImage3;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIsVip() {
        return isVip;
    }

    /**
     * Returns 0 when the reply had no IsSVip element.
     */
    public int getIsSVip() {
        return isSVip;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getJob() {
        return job;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns 0 when PickerPickedSuccRate was absent.
     */
    public float getPickerPickedSuccRate() {
        return pickerPickedSuccRate;
    }

    public String getPickerBeEvaluateMark() {
        return pickerBeEvaluateMark;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getAudioPrice() {
        return audioPrice;
    }

    public String getAudioEnabled() {
        return audioEnabled;
    }

    public String getVideoEnabled() {
        return videoEnabled;
    }

    public String getFreePickTime() {
        return freePickTime;
    }

    public String getVideoButtonPlan() {
        return VideoButtonPlan;
    }

    public String getServiceAbilityName1() {
        return serviceAbilityName1;
    }

    public String getServiceAbilityName2() {
        return serviceAbilityName2;
    }

    public String getServiceAbilityName3() {
        return serviceAbilityName3;
    }

    public String getServiceAbilityName4() {
        return serviceAbilityName4;
    }

    public String getServiceAbilityName5() {
        return serviceAbilityName5;
    }

    /**
     * Returns the list itself, so changes made by the caller show in this object; null when
     * ShowClips was absent.
     */
    public List<String> getShowClips() {
        return showClips;
    }

    /**
     * Returns the live list, or null when the reply had no DynamicList element.
     */
    public List<Dynamic> getDynamicList() {
        return dynamicList;
    }

    /**
     * Returns the live list, or null when the reply had no Gifts element.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    public String getFansSum() { return fansSum; }

    public String getDynamicSum() {
        return dynamicSum;
    }

    public String getRecievedGiftSum() {
        return recievedGiftSum;
    }

    public String getBroadcastStatus() {
        return broadcastStatus;
    }

    public String getGuardIconImage() {
        return guardIconImage;
    }

    /**
     * Returns the live list, or null when MemberVideos was absent. Each video's bePraisedNumber is
     * a long, unlike the text kept for dynamics.
     */
    public List<MemberVideo> getMemberVideos() {
        return memberVideos;
    }

    /**
     * The count read from VideoSum, which may differ from the size of getMemberVideos because the
     * two are read separately.
     */
    public int getVideoSum() {
        return videoSum;
    }

    public String getRoleLevelName() {
        return roleLevelName;
    }

    public String getAppearanceGrade() {
        return appearanceGrade;
    }

    /**
     * Null unless a PrivateStorys element closed during parsing.
     */
    public ArrayList<EmotionStoryBean> getPrivateStorys() {
        return privateStorys;
    }

    /** 设置是否关注 */
    public void setIsAttation(String isAttation) {
        this.isAttation = isAttation;
    }

    /**
     * Overwrites the value parsed from Relation, so later getRelation calls return the new value.
     */
    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Unlike the fields declared at the top, these profile strings never start as null.
     */
    private String height = "";

    private String weight = "";

    private String emotionState = "";

    private String annualIncome = "";

    private String livingConditions = "";

    private String houseIndication = "";

    private String carIndication = "";

    private String education = "";

    private String homeTownCity = "";

    private String intimacyValue = "";

    private String onlineState = "";

    private String personalSignature = "";

    /**
     * Public, so callers may also read or replace it directly. parse always leaves it a non-null
     * list, empty when no PersonalityTag was read.
     */
    public List<PersonalityTag> personalityTags = new ArrayList<PersonalityTag>();

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public String getLivingConditions() {
        return livingConditions;
    }

    public String getHouseIndication() {
        return houseIndication;
    }

    public String getCarIndication() {
        return carIndication;
    }

    public String getEducation() {
        return education;
    }

    public String getHomeTownCity() {
        return homeTownCity;
    }

    public String getIntimacyValue() {
        return intimacyValue;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    /**
     * Returns the same list object as the public field.
     */
    public List<PersonalityTag> getPersonalityTags() {
        return personalityTags;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalDesc() {
        return medalDesc;
    }

    public String getMedalImgUrl() {
        return medalImgUrl;
    }

    /**
     * Static, so it needs no parsed instance.
     */
    public static String getTAG() {
        return TAG;
    }
}
