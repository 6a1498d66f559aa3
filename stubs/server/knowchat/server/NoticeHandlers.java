// Stand-in server: the notice tab's relations and intimacy (relation counts, the follow / fans / friends / blacklist
// lists paged from the store, the intimacy list and clearing it) and notices held per member and pushed to the
// receiver through the IM stand-in (as the app's Notice JSON in a custom message).
package knowchat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NoticeHandlers {

    static final int PAGE_SIZE = 20;

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("RelationCountBrowse", call -> {
            String me = memberOf(call);
            int intimate = 0;
            for (Map.Entry<String, Integer> entry : store.intimacy.entrySet()) {
                if (entry.getValue() > 0 && List.of(entry.getKey().split("\\|")).contains(me)) {
                    intimate++;
                }
            }
            JsonObject reply = success();
            reply.addProperty("FriendCount", String.valueOf(store.friends(me).size()));
            reply.addProperty("FansCount", String.valueOf(store.fans(me).size()));
            reply.addProperty("MyAttentionCount", String.valueOf(store.following(me).size()));
            reply.addProperty("IntimacyFriendCount", String.valueOf(intimate));
            return reply.toString();
        });
        server.on("MemberAttentionBrowse", call -> contacts(store, call, store.following(memberOf(call))));
        server.on("MemberFansBrowse", call -> contacts(store, call, store.fans(memberOf(call))));
        server.on("MemberFriendBrowse", call -> contacts(store, call, store.friends(memberOf(call))));
        server.on("MemberBlacklistBrowse", call -> contacts(store, call,
                store.blacklists.getOrDefault(memberOf(call), Set.of())));
        server.on("FemaleIntimacyBrowse", call -> intimacyList(store, call));
        server.on("MaleIntimacyBrowse", call -> intimacyList(store, call));
        server.on("EmptyIntimacy", call -> {
            Map<String, String> in = call.xml();
            String other = in.getOrDefault("BeMemberID", "");
            if (store.member(other) == null) {
                return Xml.reply("EmptyIntimacyToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            synchronized (store) {
                store.intimacy.remove(HallHandlers.pairKey(memberOf(call), other));
            }
            return Xml.reply("EmptyIntimacyToPack", "#SUCCESS#", "ReturnText", "已清空亲密度");
        });
        server.on("MeetUserNumQuery", call -> {
            // the meet list: members of the other gender online in the last ten minutes
            Member me = store.member(memberOf(call));
            JsonArray members = new JsonArray();
            synchronized (store) {
                for (Member m : store.members.values()) {
                    if (me != null && !m.gender.isEmpty() && !m.gender.equals(me.gender) && !m.forbidden
                            && System.currentTimeMillis() - m.activeAt < 600_000L) {
                        JsonObject o = new JsonObject();
                        o.addProperty("MemberID", m.memberId);
                        o.addProperty("Gender", m.gender);
                        o.addProperty("Age", String.valueOf(m.age));
                        o.addProperty("City", m.city);
                        o.addProperty("IconImage2", m.iconImage);
                        members.add(o);
                    }
                }
            }
            JsonObject reply = success();
            reply.add("MeetMembers", members);
            return reply.toString();
        });
    }

    private static String memberOf(ServerStandIn.Call call) {
        String id = call.xml().getOrDefault("MemberID", "");
        return id.isEmpty() && call.caller != null ? call.caller.memberId : id;
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnFlag", "#SUCCESS#");
        reply.addProperty("ReturnText", "");
        return reply;
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of people (CursorLocation is the offset), each with the caller's relation to them. */
    private static String contacts(Store store, ServerStandIn.Call call, Set<String> ids) {
        Map<String, String> in = call.xml();
        String me = memberOf(call);
        List<String> all;
        synchronized (store) {
            all = new ArrayList<>(ids);
        }
        int from = Math.min(parse(in.getOrDefault("CursorLocation", "0")), all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        JsonArray people = new JsonArray();
        for (String id : all.subList(from, to)) {
            Member m = store.member(id);
            if (m == null) {
                continue;
            }
            boolean follows = store.following(me).contains(id);
            boolean followed = store.following(id).contains(me);
            JsonObject o = new JsonObject();
            o.addProperty("MemberId", m.memberId);
            o.addProperty("UserId", m.memberId);
            o.addProperty("NickName", m.nickname);
            o.addProperty("IconImage", m.iconImage);
            o.addProperty("HeadIconUrl", m.iconImage);
            o.addProperty("Gender", m.gender);
            o.addProperty("RelationType", follows && followed ? "Friend" : follows ? "Attention" : followed ? "Fans" : "Strager");
            people.add(o);
        }
        JsonObject reply = success();
        String initTime = in.getOrDefault("InitTime", "");
        reply.addProperty("InitTime", initTime.isEmpty() || "null".equals(initTime)
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : initTime);
        reply.addProperty("CursorLocation", String.valueOf(to));
        reply.add("Peoples", people);
        return reply.toString();
    }

    /** The caller's intimacy list, highest first, paged by StartIndex; the grade rises by 100 per level up to 7. */
    private static String intimacyList(Store store, ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String me = memberOf(call);
        List<String[]> pairs = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Integer> entry : store.intimacy.entrySet()) {
                String[] ids = entry.getKey().split("\\|");
                if (entry.getValue() > 0 && (ids[0].equals(me) || ids[1].equals(me))) {
                    pairs.add(new String[]{ids[0].equals(me) ? ids[1] : ids[0], String.valueOf(entry.getValue())});
                }
            }
        }
        pairs.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        int from = Math.min(parse(in.getOrDefault("StartIndex", "0")), pairs.size());
        int to = Math.min(from + PAGE_SIZE, pairs.size());
        JsonArray members = new JsonArray();
        for (String[] pair : pairs.subList(from, to)) {
            Member m = store.member(pair[0]);
            if (m == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("BeMemberID", m.memberId);
            o.addProperty("Unid", m.memberId);
            o.addProperty("IntimacyValue", pair[1]);
            o.addProperty("Grade", String.valueOf(Math.min(7, 1 + Integer.parseInt(pair[1]) / 100)));
            o.addProperty("Nickname", m.nickname);
            o.addProperty("IconImage2", m.iconImage);
            o.addProperty("City", m.city);
            o.addProperty("UserInfo", m.city);
            members.add(o);
        }
        JsonObject reply = success();
        reply.add("FemaleMembers", members);
        reply.add("MaleMembers", members);
        reply.addProperty("StartIndex", String.valueOf(to));
        reply.addProperty("IsListEnd", to >= pairs.size() ? "Yes" : "No");
        return reply.toString();
    }

    /**
     * A notice for a member: kept in the store and pushed to the receiver through the IM stand-in as the app's
     * Notice JSON (sender "0000001000".."0000001004" for the official accounts). Returns the notice id.
     */
    public static String pushNotice(ServerStandIn server, String from, String to, String noticeType, String bodyJson) {
        Member sender = server.store.member(from);
        JsonObject notice = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        notice.addProperty("noticeID", id);
        notice.addProperty("sender", from);
        notice.addProperty("senderNickName", sender == null ? "" : sender.nickname);
        notice.addProperty("senderIconImage", sender == null ? "" : sender.iconImage);
        notice.addProperty("picker", to);
        notice.addProperty("noticeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        notice.addProperty("noticeFlag", "0");
        notice.addProperty("noticeType", noticeType);
        notice.addProperty("isValid", "Yes");
        notice.addProperty("noticeBody", bodyJson);
        notice.addProperty("credit", "");
        notice.addProperty("isPush", "1");
        synchronized (server.store) {
            server.store.notices.computeIfAbsent(to, k -> new ArrayList<>()).add(notice.toString());
        }
        server.nim.sendAs(from, to, notice.toString());
        return id;
    }
}
