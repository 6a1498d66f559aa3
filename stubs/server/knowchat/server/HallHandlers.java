// Stand-in server: the home and make-friends tabs (provider hall lists, recommend list, banners, call price,
// make-friends list, nearby people, identity verification, intimacy gifts). Lists are built from the store's
// members (seed-members.json beside this file adds others at start), filtered and paged as each request asks.
package knowchat.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class HallHandlers {

    static final int HALL_PAGE = 12;
    static final int RECOMMEND_PAGE = 6;
    static final int FRIEND_PAGE = 10;

    /** Banners by location, from the seed file. */
    final Map<String, List<JsonObject>> advertisements = new LinkedHashMap<>();
    private final Store store;

    private HallHandlers(Store store) {
        this.store = store;
    }

    static void register(ServerStandIn server) {
        HallHandlers hall = new HallHandlers(server.store);
        hall.loadSeed();
        server.on("MemberFreeChatRecommendBrowse", call -> hall.recommend(call));
        server.on("MemberAlbumBrowse", call -> hall.albums(call));
        server.on("AdvertisementBrowse", call -> hall.banner(call));
        server.on("CallPriceQuery", call -> hall.callPrice(call));
        server.on("MeetAlbumBrowse", call -> hall.meetAlbums(call));
        server.on("IdentityAuth", call -> hall.identity(call));
        server.on("NearbyPeopleBrowse", call -> hall.nearby(call));
        server.on("HonorQuery", call -> {
            Member member = hall.caller(call, "MemberID");
            if (member == null) {
                return Xml.reply("HonorQueryToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            String title = "Female".equals(member.gender) ? "女神权益" : "男神权益";
            return Xml.reply("HonorQueryToPack", "#SUCCESS#", "ReturnText", "", "H5Title", title,
                    "H5Url", server.url() + "h5/honor.html");
        });
        server.on("HallInfoQuery", call -> {
            // "0" asks the app to query again next time: no provider is online now
            long online = hall.others(hall.caller(call, "MemberID"), m -> "Female".equals(m.gender)
                    && System.currentTimeMillis() - m.activeAt < 600_000L).size();
            return Xml.reply("HallInfoQueryToPack", "#SUCCESS#", "ReturnText", "", "OnlineCount", online,
                    "HallInfoFlag", online > 0 ? "1" : "0");
        });
        server.on("AccostConfig", call -> {
            Member member = hall.caller(call, "MemberID");
            // a member who never charged is offered the first charge
            String content = member != null && !WalletHandlers.of(server).charged(member.memberId) ? "首充特惠：充值6元得120流星" : "";
            return Xml.reply("AccostConfigToPack", "#SUCCESS#", "ReturnText", "", "Content", content);
        });
    }

    /** The caller of a session request, else the member the body names. */
    Member caller(ServerStandIn.Call call, String idTag) {
        return call.caller != null ? call.caller : store.member(call.xml().getOrDefault(idTag, ""));
    }

    /** A city as a region code: the app sends codes (AreaUtils), logins and city reports give names. */
    static String cityKey(String city) {
        String name = city == null ? "" : city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        // Only these eight cities map to region codes. Any other name passes through unchanged, so
        // it matches only a member whose city holds the same text, never that city's code.
        String[][] cities = {{"北京", "01011101"}, {"上海", "01021101"}, {"天津", "01031101"}, {"重庆", "01041101"},
                {"广州", "01191101"}, {"深圳", "01191103"}, {"杭州", "01111101"}, {"成都", "01231101"}};
        for (String[] c : cities) {
            if (c[0].equals(name)) {
                return c[1];
            }
        }
        return name;
    }

    static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private void loadSeed() {
        JsonObject seed = readSeed();
        if (seed == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject o = element.getAsJsonObject();
            Member m = store.addMember();
            m.nickname = o.get("nickname").getAsString();
            m.gender = o.get("gender").getAsString();
            m.city = o.get("city").getAsString();
            m.age = o.get("age").getAsInt();
            m.callPrice = o.get("callPrice").getAsInt();
            m.audioOnly = o.get("audioOnly").getAsBoolean();
            m.hotValue = o.get("hot").getAsInt();
            m.recommended = o.get("recommended").getAsBoolean();
            m.svip = o.get("svip").getAsBoolean();
            m.coverStoryName = o.get("story").getAsString();
            m.registeredAt = now - o.get("daysAgo").getAsLong() * 86_400_000L;
            m.activeAt = now - o.get("activeMinutesAgo").getAsLong() * 60_000L;
            m.longitude = String.valueOf((long) (o.get("longitude").getAsDouble() * 1_000_000));
            m.latitude = String.valueOf((long) (o.get("latitude").getAsDouble() * 1_000_000));
            m.perfectInfo = true;
            // seed members cannot log in: a phone of their own, no password
            m.phone = "199" + m.memberId + "00";
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("advertisements").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
            advertisements.put(entry.getKey(), list);
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = HallHandlers.class.getResourceAsStream("seed-members.json")) {
            if (in != null) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception ignored) {
        }
        Path path = Path.of("stubs/server/knowchat/server/seed-members.json");
        try {
            return Files.exists(path) ? new JsonParser().parse(Files.readString(path)).getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Everyone else who has a profile, filtered. */
    private List<Member> others(Member caller, Predicate<Member> filter) {
        List<Member> list = new ArrayList<>();
        synchronized (store) {
            for (Member m : store.members.values()) {
                if ((caller == null || !m.memberId.equals(caller.memberId)) && !m.forbidden
                        && !m.gender.isEmpty() && filter.test(m)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** One hall card (entity.MemberAlbum, Gson upper camel case). */
    static JsonObject card(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("MemberID", m.memberId);
        o.addProperty("Nickname", m.nickname);
        o.addProperty("CoverImage", m.iconImage);
        o.addProperty("City", m.city);
        o.addProperty("HotValue", String.valueOf(m.hotValue));
        o.addProperty("CoverStoryName", m.coverStoryName);
        o.addProperty("VideoEnabled", m.audioOnly ? "Forbid" : "Allow");
        o.addProperty("AudioEnabled", "Allow");
        o.addProperty("VideoPrice", String.valueOf(m.callPrice));
        o.addProperty("AudioPrice", String.valueOf(m.callPrice / 2));
        o.addProperty("IsSVip", m.svip ? "1" : "0");
        return o;
    }

    static String page(JsonObject reply, List<Member> list, int start, int size, String cursorName,
                       java.util.function.Function<Member, JsonObject> toJson, String listName) {
        JsonArray array = new JsonArray();
        int end = Math.min(list.size(), Math.max(start, 0) + size);
        for (int i = Math.max(start, 0); i < end; i++) {
            array.add(toJson.apply(list.get(i)));
        }
        reply.addProperty("ReturnFlag", "#SUCCESS#");
        reply.addProperty("ReturnText", "");
        reply.addProperty(cursorName, String.valueOf(end));
        reply.addProperty("IsListEnd", end >= list.size() ? "Yes" : "No");
        reply.add(listName, array);
        return new Gson().toJson(reply);
    }

    String recommend(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member caller = caller(call, "MemberID");
        List<Member> list = others(caller, m -> m.recommended);
        list.sort(Comparator.comparingInt((Member m) -> m.hotValue).reversed());
        return page(new JsonObject(), list, parse(in.getOrDefault("Offset", "0")), RECOMMEND_PAGE, "Offset",
                HallHandlers::card, "MemberAlbums");
    }

    /** BrowseType 0 hot (recommended ones come first in their own list), 1 newest, 2 most recently active, 4 same city. */
    String albums(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member caller = caller(call, "MemberID");
        String gender = in.getOrDefault("Gender", "All");
        String regionName = in.getOrDefault("RegionName", "All");
        String regionType = in.getOrDefault("RegionType", "All");
        String callType = in.getOrDefault("CallType", "All");
        String priceRange = in.getOrDefault("PriceRange", "0");
        String browseType = in.getOrDefault("BrowseType", "0");
        List<Member> list = others(caller, m -> ("All".equals(gender) || gender.equals(m.gender))
                && ("All".equals(regionType) || cityKey(regionName).equals(cityKey(m.city)))
                && ("All".equals(callType) || ("Audio".equals(callType) ? m.audioOnly : !m.audioOnly))
                && inRange(priceRange, m.callPrice)
                && !("0".equals(browseType) && m.recommended));
        if ("1".equals(browseType)) {
            list.sort(Comparator.comparingLong((Member m) -> m.registeredAt).reversed());
        } else if ("2".equals(browseType)) {
            list.sort(Comparator.comparingLong((Member m) -> m.activeAt).reversed());
        } else {
            list.sort(Comparator.comparingInt((Member m) -> m.hotValue).reversed());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("DialerType", "");
        return page(reply, list, parse(in.getOrDefault("StartIndex", "0")), HALL_PAGE, "StartIndex",
                HallHandlers::card, "MemberAlbums");
    }

    /** "0" any price; "a-b" from a to b per minute; "a" a and above. */
    static boolean inRange(String range, int price) {
        if (range == null || range.isEmpty() || "0".equals(range)) {
            return true;
        }
        String[] parts = range.split("-");
        int low = parse(parts[0]);
        return price >= low && (parts.length < 2 || price <= parse(parts[1]));
    }

    String banner(ServerStandIn.Call call) {
        String location = call.xml().getOrDefault("Location", "");
        StringBuilder ads = new StringBuilder("<Advertisements>");
        int i = 0;
        for (JsonObject ad : advertisements.getOrDefault(location, List.of())) {
            ads.append("<Advertisement>").append(Xml.element("UNID", location + (++i)))
                    .append(Xml.element("AdvName", ad.get("name").getAsString()))
                    .append(Xml.element("AdvImgURL", ad.get("image").getAsString()))
                    .append(Xml.element("AdvURL", ad.get("url").getAsString()))
                    .append("</Advertisement>");
        }
        ads.append("</Advertisements>");
        return Xml.reply("AdvertisementBrowseToPack", "#SUCCESS#", "ReturnText", "", "Advertisements", ads.toString());
    }

    /** Price of a call to a member: video at their price per minute, audio at half; the dialer then places the call. */
    String callPrice(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member picker = store.member(in.getOrDefault("PickerID", ""));
        if (picker == null) {
            return Xml.reply("CallPriceQueryToPack", "#FAILURE#$User_None$", "ReturnText", "对方不存在");
        }
        int cost = "PA".equals(in.get("CallType")) ? picker.callPrice / 2 : picker.callPrice;
        Member dialer = caller(call, "DialerID");
        return Xml.reply("CallPriceQueryToPack", "#SUCCESS#", "ReturnText", "", "Cost", cost,
                "CallID", store.newId("C"), "MemberNo", picker.nickname, "FaceLabel", picker.iconImage,
                "DialerChannel", dialer == null ? "Direct" : dialer.dialerChannel);
    }

    /** Make-friends list: type "0" everyone, "1" the caller's city, "2" everyone outside it. */
    String meetAlbums(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member caller = caller(call, "MemberID");
        String type = in.getOrDefault("BrowseType", "0");
        String city = caller == null ? "" : cityKey(caller.city);
        List<Member> list = others(caller, m -> "0".equals(type)
                || ("1".equals(type) == (!city.isEmpty() && city.equals(cityKey(m.city)))));
        list.sort(Comparator.comparingLong((Member m) -> m.activeAt).reversed());
        return page(new JsonObject(), list, parse(in.getOrDefault("StartIndex", "0")), FRIEND_PAGE, "StartIndex",
                m -> friendCard(caller, m), "MemberAlbums");
    }

    JsonObject friendCard(Member caller, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("MemberID", m.memberId);
        o.addProperty("Nickname", m.nickname);
        o.addProperty("CoverImage", m.iconImage);
        o.addProperty("CertState", m.idNumber.isEmpty() ? "0" : "1");
        o.addProperty("UserInfo", m.age + "岁");
        o.addProperty("CoverStoryName", m.coverStoryName);
        int intimacy = caller == null ? 0 : store.intimacy.getOrDefault(pairKey(caller.memberId, m.memberId), 0);
        o.addProperty("IntimacyState", intimacy > 0 ? "1" : "0");
        o.addProperty("IntimacyValue", String.valueOf(intimacy));
        o.addProperty("OnlineState", System.currentTimeMillis() - m.activeAt < 600_000L ? "1" : "0");
        return o;
    }

    /** Real-name check: an id number may verify one member only. */
    String identity(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member member = caller(call, "MemberID");
        if (member == null) {
            return Xml.reply("IdentityAuthToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        String idNumber = in.getOrDefault("IDNumber", "").toUpperCase();
        // Only a non-empty name and an 18-character number are checked here. The digits, the
        // checksum and whether the name matches the number are never checked. So any 18 characters
        // that no other member has used will verify this member.
        if (in.getOrDefault("RealName", "").isEmpty() || idNumber.length() != 18) {
            return Xml.reply("IdentityAuthToPack", "#FAILURE#$Param_Error$", "ReturnText", "请填写真实姓名和18位身份证号码");
        }
        synchronized (store) {
            for (Member m : store.members.values()) {
                if (m != member && idNumber.equals(m.idNumber)) {
                    return Xml.reply("IdentityAuthToPack", "#FAILURE#$Param_Error$", "ReturnText", "该身份证号码已认证过其他账号");
                }
            }
            member.realName = in.get("RealName");
            member.idNumber = idNumber;
        }
        return Xml.reply("IdentityAuthToPack", "#SUCCESS#", "ReturnText", "提交成功");
    }

    static final int NEARBY_PAGE = 10;

    static double degrees(String millionths) {
        return parse(millionths) / 1_000_000.0;
    }

    /** Great-circle distance in km between two members' reported positions. */
    static double distance(Member a, Member b) {
        double la1 = Math.toRadians(degrees(a.latitude)), la2 = Math.toRadians(degrees(b.latitude));
        double dLa = la2 - la1, dLo = Math.toRadians(degrees(b.longitude) - degrees(a.longitude));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** People with a reported position, nearest first, by sex ("" any) and age range ("a-b", "" any); Page from 0. */
    String nearby(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member caller = caller(call, "MemberID");
        if (caller == null || caller.latitude.isEmpty()) {
            return Xml.reply("NearbyPeopleBrowseToPack", "#FAILURE#$Location_None$", "ReturnText", "尚未获取到你的位置");
        }
        String sex = in.getOrDefault("Sex", "");
        String age = in.getOrDefault("Age", "");
        List<Member> list = others(caller, m -> !m.latitude.isEmpty() && (sex.isEmpty() || sex.equals(m.gender))
                && (age.isEmpty() || inRange(age, m.age)));
        list.sort(Comparator.comparingDouble(m -> distance(caller, m)));
        int start = parse(in.getOrDefault("Page", "0")) * NEARBY_PAGE;
        int end = Math.min(list.size(), start + NEARBY_PAGE);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        StringBuilder persons = new StringBuilder("<Persons>");
        for (int i = start; i < end; i++) {
            Member m = list.get(i);
            persons.append("<Person>").append(Xml.element("MemberID", m.memberId)).append(Xml.element("Nickname", m.nickname))
                    .append(Xml.element("IconImage", m.iconImage)).append(Xml.element("Gender", m.gender))
                    .append(Xml.element("Age", m.age)).append(Xml.element("Distance", String.format(java.util.Locale.US, "%.1f", distance(caller, m))))
                    .append(Xml.element("LastOnlineTime", format.format(new java.util.Date(m.activeAt))))
                    .append(Xml.element("DynamicContent", m.coverStoryName)).append("</Person>");
        }
        persons.append("</Persons>");
        return Xml.reply("NearbyPeopleBrowseToPack", "#SUCCESS#", "ReturnText", "", "VideoChatEnabled", "1",
                "IsListEnd", end >= list.size() ? "Yes" : "No", "Persons", persons.toString());
    }
}
