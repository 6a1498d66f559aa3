// Stand-in server: person home and profile editing (home info, visitors, follows, blacklists, remark
// names, nickname, signature, personality tags, profile fields, birthday and job, album, chat
// abilities, VIP state, received gifts, call check from a home page).
package knowchat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PersonHandlers {

    /** Follows a member without SVIP may hold (more: Goto_SVip); with SVIP (more: OverCount). */
    public static final int FOLLOW_LIMIT = 20;
    public static final int SVIP_FOLLOW_LIMIT = 200;
    public static final int NICKNAME_MAX = 12;
    public static final int ALBUM_MAX = 8;
    public static final int TAG_MAX = 9;
    public static final int ABILITY_MAX = 5;

    /** Personality tags on offer: code, name, group, colour. */
    static final String[][] TAGS = {
            {"T01", "温柔", "性格", "#FF6A6A"}, {"T02", "幽默", "性格", "#FFA726"}, {"T03", "开朗", "性格", "#66BB6A"},
            {"T04", "安静", "性格", "#42A5F5"}, {"T05", "文艺", "爱好", "#AB47BC"}, {"T06", "旅行", "爱好", "#26C6DA"},
            {"T07", "美食", "爱好", "#EC407A"}, {"T08", "电影", "爱好", "#7E57C2"}, {"T09", "音乐", "爱好", "#5C6BC0"},
            {"T10", "健身", "爱好", "#29B6F6"}, {"T11", "宅", "生活", "#8D6E63"}, {"T12", "猫奴", "生活", "#78909C"},
    };
    /** Chat abilities on offer to everyone; members may add their own. */
    static final String[][] ABILITIES = {
            {"SA1", "唱歌"}, {"SA2", "讲故事"}, {"SA3", "情感咨询"}, {"SA4", "陪聊解闷"}, {"SA5", "游戏"}, {"SA6", "星座"},
    };
    /** Profile fields PersonalInformationModify may change. */
    static final Set<String> FIELDS = Set.of("Height", "Weight", "EmotionState", "AnnualIncome", "LivingConditions",
            "HouseIndication", "CarIndication", "Education", "HomeTownCity", "City");

    final Store store;
    /** Profile fields by member: tag name to value (Job and the FIELDS). */
    public final Map<String, Map<String, String>> profiles = new LinkedHashMap<>();
    public final Map<String, List<String>> albums = new LinkedHashMap<>();
    public final Map<String, List<String>> tags = new LinkedHashMap<>();
    /** Chat ability ids chosen by each member. */
    public final Map<String, List<String>> abilities = new LinkedHashMap<>();
    /** Abilities members added: id to {owner, name}. */
    public final Map<String, String[]> customAbilities = new LinkedHashMap<>();
    /** Remark names: member id to (other member id to remark). */
    public final Map<String, Map<String, String>> remarks = new LinkedHashMap<>();

    PersonHandlers(Store store) {
        this.store = store;
    }

    static void register(ServerStandIn server) {
        PersonHandlers h = new PersonHandlers(server.store);
        server.on("PersonHomeInfoQuery", h::homeInfo);
        server.on("MemberVisitorIncrease", call -> {
            Map<String, String> in = call.xml();
            String visited = in.getOrDefault("MemberID", "");
            String visitor = in.getOrDefault("BeMemberID", "");
            if (h.store.member(visited) == null) {
                return Xml.reply("MemberVisitorIncreaseToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            if (!visited.equals(visitor)) {
                synchronized (h.store) {
                    h.store.visitors.computeIfAbsent(visited, k -> new ArrayList<>()).add(visitor);
                }
            }
            return Xml.reply("MemberVisitorIncreaseToPack", "#SUCCESS#", "ReturnText", "成功");
        });
        server.on("VIPStateQuery", call -> {
            Member member = h.store.member(call.xml().getOrDefault("MemberID", ""));
            return Xml.reply("VIPStateQueryToPack", member == null ? "#FAILURE#$User_None$" : "#SUCCESS#",
                    "ReturnText", "", "VipState", member != null && member.vip ? 1 : 0, "SvipState", member != null && member.svip ? 1 : 0);
        });
        server.on("MemberAttentionIncrease", h::follow);
        server.on("MemberAttentionDecrease", call -> {
            Map<String, String> in = call.xml();
            String other = in.getOrDefault("BeMemberID", "");
            h.store.following(in.getOrDefault("MemberID", "")).remove(other);
            return Xml.reply("MemberAttentionDecreaseToPack", "#SUCCESS#", "ReturnText", "取消关注成功",
                    "BeMemberID", other, "AttentionRelation", "None");
        });
        server.on("MemberBlacklistIncrease", call -> h.blacklist(call, true));
        server.on("MemberBlacklistDecrease", call -> h.blacklist(call, false));
        server.on("MemoNameModify", call -> {
            Map<String, String> in = call.xml();
            String name = in.getOrDefault("MemoName", "").trim();
            if (name.isEmpty() || name.length() > 10) {
                return Xml.reply("MemoNameModifyToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "备注名为1到10个字");
            }
            h.remarks.computeIfAbsent(in.getOrDefault("MemberIDA", ""), k -> new LinkedHashMap<>())
                    .put(in.getOrDefault("MemberIDB", ""), name);
            return Xml.reply("MemoNameModifyToPack", "#SUCCESS#", "ReturnText", "备注成功",
                    "UpdateTimeStamp", System.currentTimeMillis());
        });
        server.on("NickNameModify", h::nickname);
        server.on("SubmitStory", call -> {
            Map<String, String> in = call.xml();
            String sign = in.getOrDefault("StoryName", "");
            if (sign.trim().length() < 5) {
                return Xml.reply("SubmitStoryToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "个性签名文字不少于5个字");
            }
            Member member = h.store.member(in.getOrDefault("MemberID", ""));
            if (member != null) {
                member.signature = sign;
            }
            return Xml.reply("SubmitStoryToPack", "#SUCCESS#", "ReturnText", "提交成功");
        });
        server.on("PersonalityTagConfigBrowse", call -> {
            List<String> mine = h.tags.getOrDefault(call.xml().getOrDefault("MemberID", ""), List.of());
            JsonArray list = new JsonArray();
            for (String[] tag : TAGS) {
                JsonObject o = new JsonObject();
                o.addProperty("TagCode", tag[0]);
                o.addProperty("TagName", tag[1]);
                o.addProperty("TagColour", tag[3]);
                o.addProperty("IsSelected", mine.contains(tag[0]) ? "true" : "false");
                list.add(o);
            }
            JsonObject reply = json("#SUCCESS#", "成功");
            reply.add("PersonalityTagConfigPacks", list);
            return reply.toString();
        });
        server.on("SavePersonalityTag", call -> {
            List<String> codes = all(call.body, "Item");
            if (codes.isEmpty() || codes.size() > TAG_MAX) {
                return json("#FAILURE#$Parameter_Error$", "标签数量为1到9个").toString();
            }
            h.tags.put(call.xml().getOrDefault("MemberID", ""), codes);
            return json("#SUCCESS#", "保存成功").toString();
        });
        server.on("PersonQuery", h::personQuery);
        server.on("PersonalInformationModify", call -> {
            Map<String, String> in = call.xml();
            String field = in.getOrDefault("FieldName", "");
            if (!FIELDS.contains(field) || h.store.member(in.getOrDefault("MemberID", "")) == null) {
                return json("#FAILURE#$Parameter_Error$", "参数错误").toString();
            }
            h.profile(in.get("MemberID")).put(field, in.getOrDefault("FieldValue", ""));
            return json("#SUCCESS#", "修改成功").toString();
        });
        server.on("PersonModify", call -> {
            Map<String, String> in = call.xml();
            Member member = h.store.member(in.getOrDefault("MemberID", ""));
            if (member == null) {
                return Xml.reply("PersonModifyToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            if (in.containsKey("BirthDate")) {
                String[] ymd = in.get("BirthDate").split("-");
                try {
                    LocalDate birth = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                    member.birthDate = birth.toString();
                    member.age = LocalDate.now().getYear() - birth.getYear();
                } catch (RuntimeException e) {
                    return Xml.reply("PersonModifyToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "生日格式不对");
                }
            }
            if (in.containsKey("Job")) {
                h.profile(member.memberId).put("Job", in.get("Job"));
            }
            return Xml.reply("PersonModifyToPack", "#SUCCESS#", "ReturnText", "修改成功");
        });
        server.on("PersonAlbumModify", call -> {
            List<String> clips = all(call.body, "ShowClip");
            if (clips.size() > ALBUM_MAX) {
                return Xml.reply("PersonAlbumModifyToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "相册最多8张");
            }
            h.albums.put(call.xml().getOrDefault("MemberID", ""), clips);
            return Xml.reply("PersonAlbumModifyToPack", "#SUCCESS#", "ReturnText", "保存成功");
        });
        server.on("PersonServiceAbilityBrowse", call -> {
            String memberId = call.xml().getOrDefault("MemberID", "");
            StringBuilder list = new StringBuilder();
            int n = 0;
            for (String[] ability : ABILITIES) {
                list.append(ability(ability[0], ability[1]));
                n++;
            }
            for (Map.Entry<String, String[]> e : h.customAbilities.entrySet()) {
                if (e.getValue()[0].equals(memberId)) {
                    list.append(ability(e.getKey(), e.getValue()[1]));
                    n++;
                }
            }
            return Xml.reply("PersonServiceAbilityBrowseToPack", "#SUCCESS#", "ReturnText", "成功", "MemberID", memberId,
                    "ServiceAbilitySum", n, "ServiceAbilitys", list.toString());
        });
        server.on("PersonServiceAbilityIncrease", call -> {
            Map<String, String> in = call.xml();
            String name = in.getOrDefault("ServiceAbilityName", "").trim();
            if (name.isEmpty()) {
                return Xml.reply("PersonServiceAbilityIncreaseToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "请输入您具备的聊天能力");
            }
            String id = h.store.newId("SA");
            h.customAbilities.put(id, new String[]{in.getOrDefault("MemberID", ""), name});
            return Xml.reply("PersonServiceAbilityIncreaseToPack", "#SUCCESS#", "ReturnText", "成功",
                    "ServiceAbilitys", ability(id, name));
        });
        server.on("PersonServiceAbilityModify", call -> {
            Map<String, String> in = call.xml();
            List<String> ids = new ArrayList<>();
            for (int i = 1; i <= ABILITY_MAX; i++) {
                String id = in.getOrDefault("ServiceAbilityID" + i, "");
                if (!id.isEmpty() && h.abilityName(id) != null) {
                    ids.add(id);
                }
            }
            if (ids.isEmpty()) {
                return Xml.reply("PersonServiceAbilityModifyToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "请至少保留一个标签");
            }
            h.abilities.put(in.getOrDefault("MemberID", ""), ids);
            return Xml.reply("PersonServiceAbilityModifyToPack", "#SUCCESS#", "ReturnText", "保存成功");
        });
        server.on("MemberReceivedGiftBrowse", call -> {
            String memberId = call.xml().getOrDefault("MemberID", "");
            return Xml.reply("MemberReceivedGiftBrowseToPack", "#SUCCESS#", "ReturnText", "成功",
                    "Gifts", h.giftsXml(memberId, Integer.MAX_VALUE));
        });
        server.on("OfferCallVerify", call -> {
            Map<String, String> in = call.xml();
            Member dialer = h.store.member(in.getOrDefault("Dialer", ""));
            Member picker = h.store.member(in.getOrDefault("Picker", ""));
            String type = in.getOrDefault("ChatType", "PV");
            if (dialer == null || picker == null) {
                return Xml.reply("OfferCallVerifyToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在", "ChatType", type);
            }
            if (h.blocked(dialer.memberId, picker.memberId) || dialer.dialForbidden) {
                return Xml.reply("OfferCallVerifyToPack", "#FAILURE#$Dial_Forbid$", "ReturnText", "暂时无法与TA通话",
                        "ChatType", type, "Channel", dialer.dialerChannel);
            }
            return Xml.reply("OfferCallVerifyToPack", "#SUCCESS#", "ReturnText", "成功", "ChatType", type,
                    "Channel", dialer.dialerChannel, "FirstPrice", picker.callPrice, "SecondPrice", picker.callPrice);
        });
    }

    synchronized Map<String, String> profile(String memberId) {
        return profiles.computeIfAbsent(memberId, k -> new LinkedHashMap<>());
    }

    /** Either member has blacklisted the other. */
    boolean blocked(String a, String b) {
        synchronized (store) {
            return store.blacklists.getOrDefault(a, Set.of()).contains(b) || store.blacklists.getOrDefault(b, Set.of()).contains(a);
        }
    }

    String abilityName(String id) {
        for (String[] ability : ABILITIES) {
            if (ability[0].equals(id)) {
                return ability[1];
            }
        }
        String[] custom = customAbilities.get(id);
        return custom == null ? null : custom[1];
    }

    String homeInfo(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String me = in.getOrDefault("MyMemberID", "");
        Member member = store.member(in.getOrDefault("MemberID", ""));
        if (member == null) {
            return Xml.reply("PersonHomeInfoQueryToPack", "#FAILURE#$User_None$", "ReturnText", "该用户不存在");
        }
        String id = member.memberId;
        Map<String, String> p = profile(id);
        boolean black;
        synchronized (store) {
            black = store.blacklists.getOrDefault(me, Set.of()).contains(id);
        }
        long dynamics;
        synchronized (store) {
            dynamics = store.moments.stream().filter(m -> m.memberId.equals(id)).count();
        }
        Integer intimacy;
        synchronized (store) {
            intimacy = store.intimacy.get(HallHandlers.pairKey(me, id));
        }
        int giftCount;
        long videos;
        Map<String, Integer> givers = new LinkedHashMap<>();
        synchronized (store) {
            giftCount = store.giftsReceived.getOrDefault(id, List.of()).size();
            videos = store.videos.stream().filter(v -> v.memberId.equals(id)).count();
            store.giftsReceived.getOrDefault(id, List.of()).forEach(g -> givers.merge(g[3], 1, Integer::sum));
        }
        // the guard is the member who gave the most gifts
        Member guard = givers.entrySet().stream().max(Map.Entry.comparingByValue()).map(e -> store.member(e.getKey())).orElse(null);
        String[] medal = member.medals.isEmpty() ? new String[]{"", "", ""} : member.medals.get(0);
        StringBuilder clips = new StringBuilder();
        for (String clip : albums.getOrDefault(id, List.of())) {
            clips.append(Xml.element("ShowClip", clip));
        }
        return Xml.reply("PersonHomeInfoQueryToPack", "#SUCCESS#", "ReturnText", "成功",
                "MemberID", id, "MyMemberID", me,
                "IsAttation", store.following(me).contains(id) ? "Yes" : "No",
                "Relation", store.friends(me).contains(id) ? "Friend" : "None",
                "BlackListExists", black ? "Yes" : "No",
                "MyCertState", certState(store.member(me)), "CertState", certState(member),
                "RoleType", "", "RoleLevel", "",
                "IconImage3", member.iconImage, "Nickname", member.nickname,
                "IsVip", member.vip ? "Yes" : "No", "IsSVip", member.svip ? 1 : 0,
                "Gender", member.gender, "Age", age(member), "BirthDate", member.birthDate,
                "Job", p.getOrDefault("Job", ""), "City", p.getOrDefault("City", member.city),
                "PickerBeEvaluateMark", member.evaluateMark,
                "VideoPrice", member.callPrice, "AudioPrice", member.callPrice,
                "AudioEnabled", "Allow", "VideoEnabled", member.audioOnly ? "Forbid" : "Allow",
                "FreePickTime", member.freeMinutes, "VideoButtonPlan", "A",
                "ShowClips", clips.toString(),
                "DynamicSum", dynamics,
                "Gifts", giftsXml(id, 8),
                "FansSum", store.fans(id).size(), "RecievedGiftSum", giftCount,
                "VideoSum", videos, "GuardIconImage", guard == null ? "" : guard.iconImage,
                "MedalName", medal[0], "MedalImgUrl", medal[1], "MedalDesc", medal[2],
                "Height", p.getOrDefault("Height", ""), "Weight", p.getOrDefault("Weight", ""),
                "EmotionState", p.getOrDefault("EmotionState", ""), "AnnualIncome", p.getOrDefault("AnnualIncome", ""),
                "LivingConditions", p.getOrDefault("LivingConditions", ""),
                "HouseIndication", p.getOrDefault("HouseIndication", ""), "CarIndication", p.getOrDefault("CarIndication", ""),
                "Education", p.getOrDefault("Education", ""), "HomeTownCity", p.getOrDefault("HomeTownCity", ""),
                "PersonalSignature", member.signature,
                "IntimacyValue", intimacy == null ? 0 : intimacy, "OnlineState", System.currentTimeMillis() - member.activeAt < 600_000L ? "1" : "0",
                "PersonalityTags", tagsXml(id));
    }

    String personQuery(ServerStandIn.Call call) {
        Member member = store.member(call.xml().getOrDefault("MemberID", ""));
        if (member == null) {
            return Xml.reply("PersonQueryToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        String id = member.memberId;
        Map<String, String> p = profile(id);
        List<String> chosen = abilities.getOrDefault(id, List.of());
        Object[] names = new Object[ABILITY_MAX * 2];
        for (int i = 0; i < ABILITY_MAX; i++) {
            names[i * 2] = "ServiceAbilityName" + (i + 1);
            names[i * 2 + 1] = i < chosen.size() ? abilityName(chosen.get(i)) : "";
        }
        StringBuilder clips = new StringBuilder();
        for (String clip : albums.getOrDefault(id, List.of())) {
            clips.append(Xml.element("ShowClip", clip));
        }
        List<Object> values = new ArrayList<>(List.of("ReturnText", "成功", "MemberID", id,
                "IconImage3", member.iconImage, "Nickname", member.nickname, "Gender", member.gender,
                "BirthDate", member.birthDate, "Job", p.getOrDefault("Job", ""),
                "City", p.getOrDefault("City", member.city),
                "Height", p.getOrDefault("Height", ""), "Weight", p.getOrDefault("Weight", ""),
                "EmotionState", p.getOrDefault("EmotionState", ""), "AnnualIncome", p.getOrDefault("AnnualIncome", ""),
                "LivingConditions", p.getOrDefault("LivingConditions", ""),
                "HouseIndication", p.getOrDefault("HouseIndication", ""), "CarIndication", p.getOrDefault("CarIndication", ""),
                "Education", p.getOrDefault("Education", ""), "HomeTownCity", p.getOrDefault("HomeTownCity", ""),
                "PersonalSignature", member.signature,
                "PersonalityTags", tagsXml(id)));
        values.addAll(List.of(names));
        values.add("ShowClips");
        values.add(clips.toString());
        return Xml.reply("PersonQueryToPack", "#SUCCESS#", values.toArray());
    }

    String follow(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member me = store.member(in.getOrDefault("MemberID", ""));
        String other = in.getOrDefault("BeMemberID", "");
        if (me == null || store.member(other) == null) {
            return Xml.reply("MemberAttentionIncreaseToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        if (blocked(me.memberId, other)) {
            return Xml.reply("MemberAttentionIncreaseToPack", "#FAILURE#$BlackList$", "ReturnText", "你们之间存在拉黑关系，无法关注",
                    "BeMemberID", other, "AttentionRelation", "None", "AttentionRemark", "");
        }
        Set<String> following = store.following(me.memberId);
        if (!following.contains(other) && following.size() >= (me.svip ? SVIP_FOLLOW_LIMIT : FOLLOW_LIMIT)) {
            return me.svip
                    ? Xml.reply("MemberAttentionIncreaseToPack", "#FAILURE#$OverCount$", "ReturnText", "关注人数已达上限",
                    "BeMemberID", other, "AttentionRemark", "最多可关注" + SVIP_FOLLOW_LIMIT + "人")
                    : Xml.reply("MemberAttentionIncreaseToPack", "#FAILURE#$Goto_SVip$", "ReturnText", "关注人数已达上限",
                    "BeMemberID", other, "AttentionRemark", "开通SVIP可关注" + SVIP_FOLLOW_LIMIT + "人");
        }
        following.add(other);
        return Xml.reply("MemberAttentionIncreaseToPack", "#SUCCESS#", "ReturnText", "关注成功", "BeMemberID", other,
                "AttentionRelation", store.friends(me.memberId).contains(other) ? "Friend" : "Attention", "AttentionRemark", "");
    }

    String blacklist(ServerStandIn.Call call, boolean add) {
        Map<String, String> in = call.xml();
        String me = in.getOrDefault("MemberID", "");
        String other = in.getOrDefault("BeMemberID", "");
        String root = add ? "MemberBlacklistIncreaseToPack" : "MemberBlacklistDecreaseToPack";
        if (store.member(me) == null || store.member(other) == null) {
            return Xml.reply(root, "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        synchronized (store) {
            Set<String> list = store.blacklists.computeIfAbsent(me, k -> new LinkedHashSet<>());
            if (add) {
                list.add(other);
                store.following(other).remove(me);
            } else {
                list.remove(other);
            }
        }
        return Xml.reply(root, "#SUCCESS#", "ReturnText", add ? "已加入黑名单" : "已移出黑名单",
                "BeMemberID", other, "BlackListExists", add ? "Yes" : "No");
    }

    String nickname(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member member = store.member(in.getOrDefault("MemberID", ""));
        String nick = in.getOrDefault("Nickname", "").trim();
        if (member == null) {
            return Xml.reply("NickNameModifyToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        if (nick.isEmpty() || nick.length() > NICKNAME_MAX) {
            return Xml.reply("NickNameModifyToPack", "#FAILURE#$NickName_Error$", "ReturnText", "昵称为1到12个字");
        }
        synchronized (store) {
            for (Member other : store.members.values()) {
                if (other != member && nick.equals(other.nickname)) {
                    return Xml.reply("NickNameModifyToPack", "#FAILURE#$NickName_Error$", "ReturnText", "该昵称已被使用");
                }
            }
        }
        member.nickname = nick;
        return Xml.reply("NickNameModifyToPack", "#SUCCESS#", "ReturnText", "修改成功");
    }

    String tagsXml(String memberId) {
        StringBuilder sb = new StringBuilder();
        for (String code : tags.getOrDefault(memberId, List.of())) {
            for (String[] tag : TAGS) {
                if (tag[0].equals(code)) {
                    sb.append("<PersonalityTag>").append(Xml.element("TagCode", tag[0])).append(Xml.element("TagName", tag[1]))
                            .append(Xml.element("TagGroup", tag[2])).append(Xml.element("TagColour", tag[3]))
                            .append("</PersonalityTag>");
                }
            }
        }
        return sb.toString();
    }

    /** Received gifts added up by gift, most first, at most limit kinds. */
    String giftsXml(String memberId, int limit) {
        Map<String, String[]> kinds = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        synchronized (store) {
            for (String[] gift : store.giftsReceived.getOrDefault(memberId, List.of())) {
                kinds.putIfAbsent(gift[0], gift);
                counts.merge(gift[0], 1, Integer::sum);
            }
        }
        StringBuilder sb = new StringBuilder();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(limit).forEach(e -> {
            String[] gift = kinds.get(e.getKey());
            sb.append("<Gift>").append(Xml.element("GiftID", gift[0])).append(Xml.element("GiftName", gift[1]))
                    .append(Xml.element("GiftImageUrl", gift[2])).append(Xml.element("GiftSum", e.getValue())).append("</Gift>");
        });
        return sb.toString();
    }

    static String ability(String id, String name) {
        return "<ServiceAbility>" + Xml.element("ServiceAbilityID", id) + Xml.element("ServiceAbilityName", name) + "</ServiceAbility>";
    }

    static String certState(Member member) {
        return member != null && !member.realName.isEmpty() ? "Passed" : "None";
    }

    static int age(Member member) {
        if (member.age > 0) {
            return member.age;
        }
        try {
            return LocalDate.now().getYear() - Integer.parseInt(member.birthDate.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject json(String flag, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnFlag", flag);
        o.addProperty("ReturnText", text);
        return o;
    }

    /** Text of every element with this tag name, in order. */
    static List<String> all(String xml, String tag) {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml == null ? "" : xml);
        while (m.find()) {
            values.add(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return values;
    }
}
