package com.ixdarix.knowchat.entity;

/**
 * 联系人 / 附近的人
 * <p>
 * memberId and userId both hold the person's member id; iconImage and headIconUrl both hold
 * the avatar. relationType is "Friend", "Attention", "Fans" or "Strager".
 */
public class ContactPerson {

    public String memberId = "";
    public String userId = "";
    public String nickName = "";
    public String iconImage = "";
    public String headIconUrl = "";
    public String cardImageUrl = "";
    /** "Male" / "Female" */
    public String gender = "";
    public String age = "";
    /** 距离(km) */
    public String distance = "";
    public String dynamicContent = "";
    public String onlineTime = "";
    public String lastOnlineTime = "";
    public String roleType = "";
    public String roleLevel = "";
    public String relationType = "";
}
