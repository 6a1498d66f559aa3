// Stand-in server: one member account as the store keeps it.
package knowchat.server;

public class Member {
    public final String memberId;
    public String portPassword;
    public String phone = "";
    public String password = "";
    public String nickname = "";
    public String gender = "";
    public String birthDate = "";
    public String city = "";
    public String iconImage = "";
    public String longitude = "";
    public String latitude = "";
    public boolean perfectInfo;
    /** A banned account can no longer log in. */
    public boolean forbidden;
    /** A cancelled account (WalletHandlers, PersonAccountancellation) can no longer log in. */
    public boolean cancelled;
    /** Third-party sign-in: platform ("WeChat", "QQ") and its union id. */
    public String userType = "";
    public String unionId = "";
    public String invitationCode = "";
    /** The IM and call service token (login reply NIMTokenID); the IM account is the member id. */
    public final String nimToken = java.util.UUID.randomUUID().toString().replace("-", "");

    /** 通话（CallHandlers）：流星余额、收益、每分钟价格、折扣率（"0" 无）、免费分钟、禁止拨打、通话状态 */
    public int coins;
    public int income;
    public int callPrice = 60;
    public String callDiscount = "0";
    public int freeMinutes;
    public boolean dialForbidden;
    public String callStatus = "Idle";
    /** 抢聊收益方的分成比例（GrabCallHandlers） */
    public String incomeRate = "0.5";

    /** 聊场与交友（HallHandlers）：热度、推荐、SVIP、只开语音、故事、年龄、注册与活跃时间、实名 */
    public int hotValue;
    public boolean recommended;
    public boolean svip;
    /** Home modules hidden for this member ("1004" chat hall, "1006" grab/ask chat), sent at login as ModuleShowInfo. */
    public final java.util.Set<String> hiddenModules = new java.util.HashSet<>();
    public boolean audioOnly;
    public String coverStoryName = "";
    public int age;
    public long registeredAt = System.currentTimeMillis();
    public long activeAt = System.currentTimeMillis();
    public String realName = "";
    public String idNumber = "";
    /** 会员（VIPStateQuery 的 VipState、个人主页的 IsVip；SVIP 见 svip） */
    public boolean vip;
    /** 个人主页（PersonHandlers）：个性签名（佩戴的勋章为 medals 的第一枚） */
    public String signature = "";
    /** Service rating that callers gave this member, as the server sends it (个人主页 PickerBeEvaluateMark; "0" none). */
    public String evaluateMark = "0";
    /** The line this member's calls take (CallPriceQuery, OfferCallVerify): "NIM" the offer dialers, else direct. */
    public String dialerChannel = "Direct";
    /** Wrong passwords in a row (logins and password checks); at three the account is locked until the password is set anew. */
    public int wrongPasswords;
    /** The account was last used on another device: its next login must be verified ($LoginDeviceID_Change$). */
    public boolean newDevice;
    /** May record short videos (login ShowVideoFlag). */
    public boolean showVideo = true;
    /** Medals on the honour wall: {name, image URL, description} (MemberPackageDetailBrowse). */
    public final java.util.List<String[]> medals = new java.util.ArrayList<>();
    /** What the call snapshot check finds in this member's camera (CallImageIdentify HandType: "1" blur, "2" end the call, "5" a tip; "" nothing). */
    public String snapshotFinding = "";
    /** What the check of a grab-chat call's audio finds in this member's voice, pushed each minute (#CMD#$AudioIllegal$
     *  HandType: "2" end the call, "3" mute, "5" a tip; "" nothing). */
    public String audioFinding = "";
    /** Whether this member's app sends its call snapshots to be checked (login ...CallIdentifySwitch): "1" yes, when it
     *  pays or earns in a grab-chat call (consume, acquire) and when it picks a hall call (picker). */
    public String consumeIdentify = "0", acquireIdentify = "0", pickerIdentify = "0";

    Member(String memberId, String portPassword) {
        this.memberId = memberId;
        this.portPassword = portPassword;
    }
}
