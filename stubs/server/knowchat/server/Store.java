// Stand-in server: the in-memory store that every handler reads and changes.
package knowchat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    private final AtomicLong nextId = new AtomicLong(100001);
    final Map<String, Member> members = new LinkedHashMap<>();
    /** Client info submissions (JSON as sent), keyed by the device id the server gave back. */
    public final Map<String, String> clientInfos = new LinkedHashMap<>();
    /** Device info uploads (JSON as sent). */
    public final List<String> deviceUploads = new ArrayList<>();

    /** Moments, newest first (MomentHandlers). */
    public final List<MomentHandlers.Moment> moments = new ArrayList<>();
    /** Reports of members and calls, oldest first (ReportHandlers). */
    public final List<ReportHandlers.Report> reports = new ArrayList<>();
    /** Short videos, newest first (MomentHandlers). */
    public final List<MomentHandlers.Video> videos = new ArrayList<>();

    /** Intimacy between two members, keyed by both ids in order (HallHandlers.pairKey). */
    public final Map<String, Integer> intimacy = new LinkedHashMap<>();

    /** Gifts each member received, oldest first: {giftId, giftName, giftImageUrl, senderId} (gift sending adds, PersonHandlers reads). */
    public final Map<String, List<String[]>> giftsReceived = new LinkedHashMap<>();
    /** Whom each member has blacklisted (PersonHandlers). */
    /** Notices held per receiver (the Notice JSON pushed to it), oldest first. */
    public final Map<String, List<String>> notices = new LinkedHashMap<>();
    public final Map<String, Set<String>> blacklists = new LinkedHashMap<>();
    /** 抢聊通话（GrabCallHandlers），以 CallID 为键 */
    public final Map<String, GrabCallHandlers.GrabCall> grabCalls = new LinkedHashMap<>();
    /** 求聊：付费方会员编号 → 视频或语音（CAChatVideo / CAChatAudio），被抢聊后移除 */
    public final Map<String, String> grabRequests = new LinkedHashMap<>();
    /** Q&A questions every member is asked after login, in order (StartupHandlers SubjectContentBrowse). */
    public final List<String> subjects = new ArrayList<>();

    public synchronized String newId(String prefix) {
        return prefix + nextId.getAndIncrement();
    }

    public synchronized Member member(String memberId) {
        return members.get(memberId);
    }

    public synchronized Member addMember() {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Member member = new Member(newId(""), key);
        member.invitationCode = "INV" + member.memberId;
        member.iconImage = url.isEmpty() ? "" : avatar(member);
        members.put(member.memberId, member);
        return member;
    }

    /** Who follows whom: member id to the ids it follows. */
    final Map<String, Set<String>> follows = new LinkedHashMap<>();
    /** Visitors of each member's home, newest last. */
    final Map<String, List<String>> visitors = new LinkedHashMap<>();

    public synchronized Set<String> following(String memberId) {
        return follows.computeIfAbsent(memberId, k -> new LinkedHashSet<>());
    }

    public synchronized Set<String> fans(String memberId) {
        Set<String> fans = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(memberId)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** Friends follow each other. */
    public synchronized Set<String> friends(String memberId) {
        Set<String> friends = new LinkedHashSet<>(following(memberId));
        friends.retainAll(fans(memberId));
        return friends;
    }

    /** While true, new accounts are refused (#FAILURE#$SuspendRegistration$). */
    public volatile boolean registrationSuspended;
    /** While true, a third-party account must bind a phone before it logs in ($Phone_None$). */
    public volatile boolean phoneRequired;
    /** While true, hall video calls send their snapshots to be checked (ProvideChatCall IdentifyFlag). */
    public volatile boolean checkCallSnapshots;
    /** While true, uploads fail: the stand-in answers them with no URL. */
    public volatile boolean uploadsFail;
    /** Uploaded files, by id: the bytes and who sent them. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public synchronized String addFile(byte[] bytes) {
        String id = newId("F");
        files.put(id, bytes);
        return id;
    }

    /** The bytes of an uploaded file, from "F123", "F123?FileName=name.jpg" or "F123/name.jpg". */
    public synchronized byte[] file(String path) {
        return files.get(path.split("[/?]")[0]);
    }

    /** Where the stand-in listens (ServerStandIn.start); what it names, such as avatars, is served there. */
    String url = "";

    /** A member's avatar: a placeholder image the stand-in serves. */
    String avatar(Member member) {
        return url + "avatar/" + member.memberId + ".png";
    }

    /** Members made before the stand-in listened (the seed) get their avatar once its address is known. */
    synchronized void listenAt(String url) {
        this.url = url;
        members.values().forEach(m -> m.iconImage = m.iconImage.isEmpty() ? avatar(m) : m.iconImage);
    }

    /** Adverts by advert page (StartAdvertiseQuery): the advert's name; its image is served by the stand-in. */
    public final Map<String, String> adverts = new LinkedHashMap<>(Map.of("StartAdvertise", "开屏广告"));
    /** Emoticon packs by id (EmoticonCoverBrowse, EmoticonContentBrowse): the names of their emoji. */
    public final Map<String, List<String>> emoticons = new LinkedHashMap<>(Map.of("E1", List.of("[微笑]", "[大哭]", "[点赞]")));
    /** Guidance tips by scene (ContentGuidanceConfigBrowse): seconds shown and text. 1 nickname, 3 video dial,
     *  4 audio dial, 5 in a call, 11 grab-chat audio call, 13 signature. */
    public final Map<String, String[]> guidance = new LinkedHashMap<>(Map.of(
            "1", new String[]{"5", "昵称请勿包含联系方式"}, "3", new String[]{"5", "视频通话请文明聊天，勿涉及色情低俗内容"},
            "4", new String[]{"5", "语音通话请文明聊天，谨防诈骗"}, "5", new String[]{"5", "通话中请勿透露个人隐私与钱财信息"},
            "11", new String[]{"5", "语音聊天请文明用语"}, "13", new String[]{"5", "签名请勿包含联系方式"}));
    /** Content tips by code (ContentTipsConfigBrowse), as the app's TipProvider numbers them (901 a grab-chat call's
     *  forbid tip); a code not here keeps the app's own text. */
    public final Map<Integer, String> tips = new LinkedHashMap<>();
    /** Share words (AppWordConfigBrowseNew): word type ("10010" invite link, "10020" invite poster), title, description. */
    public final List<String[]> wordConfigs = new ArrayList<>(List.of(new String[]{"10010", "来知聊聊天", "遇见有趣的人"},
            new String[]{"10020", "邀请海报", "扫码来知聊"}));

    public synchronized Member memberByAuth(String userType, String unionId) {
        for (Member member : members.values()) {
            if (userType.equals(member.userType) && unionId.equals(member.unionId)) {
                return member;
            }
        }
        return null;
    }

    public synchronized Member memberByPhone(String phone) {
        for (Member member : members.values()) {
            if (phone.equals(member.phone)) {
                return member;
            }
        }
        return null;
    }
}
