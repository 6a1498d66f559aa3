// Stand-in server: private chat between members. Each message is first checked here (free messages per pair,
// then a price per message confirmed once and paid from the sender's coins; blocked words; image uploads that
// are no image), then the app hands it to the receiver through the IM stand-in. Also the chat header (free count,
// intimacy, online state), the relation query, resend checks, greetings, the gift list and sending gifts (coins
// from the sender, the gift and intimacy to the pair).
package knowchat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatHandlers {

    /** Free messages a member may send to another before messages cost coins. */
    static final int FREE_MESSAGES = 3;
    /** Words that get a message blocked. */
    static final String[] BLOCKED_WORDS = {"微信号", "加V", "转账"};
    /** The gift catalog: id, name, price (coins), intimacy value. */
    static final String[][] GIFTS = {
            {"G1", "玫瑰", "10", "10"}, {"G2", "棒棒糖", "30", "30"}, {"G3", "钻戒", "520", "520"}, {"G4", "跑车", "1314", "1314"}};

    /** Messages sent per "from>to", and the message price each sender has agreed to per "from>to". */
    private final Map<String, Integer> sentCounts = new HashMap<>();
    private final Map<String, Integer> agreedPrices = new HashMap<>();
    /** Messages that passed the check (and were paid for). */
    private final Set<String> acceptedIds = new HashSet<>();
    /** Greeting texts each member has sent. */
    private final Map<String, Set<String>> greetings = new HashMap<>();
    private final Store store;

    private ChatHandlers(Store store) {
        this.store = store;
    }

    static void register(ServerStandIn server) {
        ChatHandlers h = new ChatHandlers(server.store);
        server.on("BrowseFreeNotice", h::browseFreeNotice);
        server.on("RelationQuery", h::relationQuery);
        server.on("NIMNoticeSend", call -> h.send(call, false));
        server.on("NoticeSendSayHello", h::sayHello);
        server.on("NoticeResendVerifyNew", call -> {
            Map<String, String> in = call.xml();
            boolean delivered = false;
            for (NimHandlers.Message m : server.nim.sent(in.getOrDefault("Sender", ""))) {
                delivered |= m.content.contains(in.getOrDefault("NoticeID", "#"));
            }
            boolean accepted;
            synchronized (h) {
                accepted = h.acceptedIds.contains(in.getOrDefault("NoticeID", ""));
            }
            // "1": checked here but not handed over, the app delivers it now; "2": check it again
            JsonObject reply = json("#SUCCESS#", "");
            reply.addProperty("NeedResend", delivered ? "0" : accepted ? "1" : "2");
            reply.addProperty("NoticeTime", now());
            reply.addProperty("Credit", "0");
            reply.addProperty("IsPush", "1");
            return reply.toString();
        });
        server.on("GiftListBrowse", call -> {
            JsonArray gifts = new JsonArray();
            for (String[] g : GIFTS) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"Id", "GiftId"}) o.addProperty(key, g[0]);
                for (String key : new String[]{"Name", "GiftName"}) o.addProperty(key, g[1]);
                for (String key : new String[]{"ImageUrl", "IconUrl", "GiftImageUrl"}) o.addProperty(key, server.url() + "files/gift/" + g[0] + ".png");
                o.addProperty("EffectUrl", server.url() + "files/gift/" + g[0] + "_effect.webp");
                o.addProperty("Price", g[2]);
                o.addProperty("Value", g[3]);
                o.addProperty("Sum", "1");
                gifts.add(o);
            }
            JsonObject reply = json("#SUCCESS#", "");
            reply.add("Gifts", gifts);
            return reply.toString();
        });
        server.on("TransmittingGiftNew", call -> h.transmitGift(server, call));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    private static JsonObject json(String flag, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnFlag", flag);
        reply.addProperty("ReturnText", text);
        return reply;
    }

    private synchronized int freeLeft(String from, String to) {
        return Math.max(0, FREE_MESSAGES - sentCounts.getOrDefault(from + ">" + to, 0));
    }

    private int intimacy(String a, String b) {
        synchronized (store) {
            return store.intimacy.getOrDefault(HallHandlers.pairKey(a, b), 0);
        }
    }

    private void addIntimacy(String a, String b, int value) {
        synchronized (store) {
            store.intimacy.merge(HallHandlers.pairKey(a, b), value, Integer::sum);
        }
    }

    /** A message to the picker costs a sixth of the picker's per-minute call price. */
    private static int messagePrice(Member picker) {
        return Math.max(1, picker.callPrice / 6);
    }

    private String browseFreeNotice(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String me = in.getOrDefault("MyMemberID", call.caller == null ? "" : call.caller.memberId);
        Member picker = store.member(in.getOrDefault("PickerMemberID", ""));
        if (picker == null) {
            return json("#FAILURE#$User_None$", "账号不存在").toString();
        }
        JsonObject reply = json("#SUCCESS#", "");
        reply.addProperty("FreeNoticeCount", String.valueOf(freeLeft(me, picker.memberId)));
        reply.addProperty("IntimacyValue", String.valueOf(intimacy(me, picker.memberId)));
        reply.addProperty("OnlineState", System.currentTimeMillis() - picker.activeAt < 600_000L ? "1" : "0");
        reply.addProperty("Gender", picker.gender);
        reply.addProperty("ShowBasicInfo", (picker.age > 0 ? picker.age + "岁 " : "") + picker.city);
        reply.addProperty("PersonalSignature", picker.signature);
        reply.add("ClipUrls", new JsonArray());
        return reply.toString();
    }

    private String relationQuery(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String me = call.caller != null ? call.caller.memberId : in.getOrDefault("MyMemberID", "");
        String other = in.getOrDefault("MemberID", "");
        if (store.member(other) == null) {
            return Xml.reply("RelationQueryToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
        }
        boolean follows = store.following(me).contains(other);
        boolean followed = store.following(other).contains(me);
        int value = intimacy(me, other);
        return Xml.reply("RelationQueryToPack", "#SUCCESS#", "ReturnText", "",
                "AttentionRelation", follows && followed ? "Friend" : follows ? "Attention" : followed ? "Fans" : "Strager",
                "Grade", Math.min(7, 1 + value / 100), "IntimacyValue", value);
    }

    /**
     * Checks a message before the app hands it to the IM: blocked words and images that are no image are
     * refused; past the free messages a price is confirmed once per pair and then paid per message.
     */
    private String send(ServerStandIn.Call call, boolean greeting) {
        Map<String, String> in = call.xml();
        Member sender = store.member(in.getOrDefault("Sender", ""));
        Member picker = store.member(in.getOrDefault("Picker", ""));
        if (sender == null || picker == null) {
            return json("#FAILURE#$User_None$", "账号不存在").toString();
        }
        String type = in.getOrDefault("NoticeType", "");
        String body = in.getOrDefault("NoticeBody", "");
        if (type.equals("#PER#$PersonImage$") && !isImage(body)) {
            JsonObject reply = json("#FAILURE#$Image_Illegal$", "您发送的内容涉嫌违规");
            reply.addProperty("NoticeTime", now());
            return reply.toString();
        }
        String pair = sender.memberId + ">" + picker.memberId;
        int price = messagePrice(picker);
        boolean free = freeLeft(sender.memberId, picker.memberId) > 0;
        if (!free) {
            synchronized (this) {
                Integer agreed = agreedPrices.get(pair);
                if ("No".equals(in.get("IsValid"))) {
                    agreedPrices.put(pair, price);
                } else if (agreed == null || agreed != price) {
                    if (sender.coins < price) {
                        return noMoney();
                    }
                    JsonObject confirm = json(agreed == null ? "#SUCCESS#$Balance_Enough$" : "#SUCCESS#$Price_Change$",
                            (agreed == null ? "免费消息已用完" : "对方的消息价格已调整") + "，继续发送每条消息将收取" + price
                                    + "知币，当前余额" + sender.coins + "知币");
                    confirm.addProperty("NoticeTime", now());
                    return confirm.toString();
                }
            }
            synchronized (store) {
                if (sender.coins < price) {
                    return noMoney();
                }
                sender.coins -= price;
                picker.income += price / 2;
            }
        }
        JsonObject reply = json("#SUCCESS#", "");
        reply.addProperty("NoticeID", in.getOrDefault("NoticeID", ""));
        reply.addProperty("NoticeTime", now());
        reply.addProperty("SendFlag", "1");
        reply.addProperty("IsPush", "1");
        reply.addProperty("NoticeBody", body);
        reply.addProperty("Debit", free ? "0" : String.valueOf(price));
        reply.addProperty("Credit", free ? "0" : String.valueOf(price / 2));
        reply.addProperty("ChargeType", free ? "2" : "");
        for (String word : BLOCKED_WORDS) {
            if (body.contains(word)) {
                reply.addProperty("Result", "0");
                reply.addProperty("HandType", "4");
                reply.addProperty("RmdContent", "消息中含有违规内容，已被屏蔽");
                return reply.toString();
            }
        }
        synchronized (this) {
            acceptedIds.add(in.getOrDefault("NoticeID", ""));
            sentCounts.merge(pair, 1, Integer::sum);
            if (greeting) {
                greetings.computeIfAbsent(sender.memberId, k -> new LinkedHashSet<>()).add(greetingText(body));
            }
        }
        addIntimacy(sender.memberId, picker.memberId, 1);
        reply.addProperty("Result", "1");
        reply.addProperty("HandType", "1");
        reply.addProperty("FreeNoticeCount", String.valueOf(freeLeft(sender.memberId, picker.memberId)));
        return reply.toString();
    }

    /** The failure carries the server's time, which the app keeps as the message time. */
    private static String noMoney() {
        JsonObject reply = json("#FAILURE#$Balance_NotEnough$", "余额不足");
        reply.addProperty("NoticeTime", now());
        return reply.toString();
    }

    /** Whether an image body's big picture is an uploaded PNG or JPEG. */
    private boolean isImage(String body) {
        int at = body.indexOf("/files/");
        if (at < 0) {
            return false;
        }
        String rest = body.substring(at + "/files/".length());
        int end = 0;
        while (end < rest.length() && rest.charAt(end) != '"' && rest.charAt(end) != '\\') {
            end++;
        }
        byte[] bytes = store.file(rest.substring(0, end));
        return bytes != null && bytes.length > 3 && ((bytes[0] == (byte) 0x89 && bytes[1] == 'P')
                || (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8));
    }

    /** A greeting's text: its body's normalText (a plain-text notice body), else the body as sent. */
    private static String greetingText(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject().get("normalText").getAsString();
        } catch (RuntimeException notText) {
            return body;
        }
    }

    /** "Yes" sends a greeting (checked as a message); "No" lists the greetings the member sent before. */
    private String sayHello(ServerStandIn.Call call) {
        if ("Yes".equals(call.xml().get("Operation"))) {
            return send(call, true);
        }
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (String text : greetings.getOrDefault(call.xml().getOrDefault("Sender", ""), Set.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("HistoryMesage", text);
                list.add(o);
            }
        }
        JsonObject reply = json("#SUCCESS#", "");
        reply.add("HelloS", list);
        return reply.toString();
    }

    /**
     * Pays a gift from the sender's coins; the receiver gets the gift, half its price as income, intimacy and an
     * income notice. Too few coins: PopType "0" (recharge) for a member who has charged before, "1" (first charge) else.
     */
    private String transmitGift(ServerStandIn server, ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        Member sender = store.member(in.getOrDefault("Sender", ""));
        Member picker = store.member(in.getOrDefault("Picker", ""));
        String[] gift = null;
        for (String[] g : GIFTS) {
            if (g[0].equals(in.get("GiftID"))) {
                gift = g;
            }
        }
        if (sender == null || picker == null || gift == null) {
            return json("#FAILURE#$Parameter_Error$", "礼物不存在").toString();
        }
        int sum = Math.max(1, parse(in.getOrDefault("GiftSum", "1")));
        int total = Integer.parseInt(gift[2]) * sum;
        synchronized (store) {
            if (sender.coins < total) {
                JsonObject reply = json("#FAILURE#$LackOfMoney$", "余额不足，请先充值");
                reply.addProperty("ClientMessageIDTime", now());
                reply.addProperty("PopType", WalletHandlers.of(server).charged(sender.memberId) ? "0" : "1");
                return reply.toString();
            }
            sender.coins -= total;
            picker.income += total / 2;
            List<String[]> received = store.giftsReceived.computeIfAbsent(picker.memberId, k -> new ArrayList<>());
            for (int i = 0; i < sum; i++) {
                received.add(new String[]{gift[0], gift[1], store.url + "files/gift/" + gift[0] + ".png", sender.memberId});
            }
        }
        addIntimacy(sender.memberId, picker.memberId, Integer.parseInt(gift[3]) * sum);
        JsonObject income = new JsonObject();
        income.addProperty("incomeText", sender.nickname + "送你" + gift[1] + "×" + sum + "，收益" + total / 2 + "流星");
        NoticeHandlers.pushNotice(server, "0000001001", picker.memberId, "#ICN#$IncomeNotice$", income.toString());
        JsonObject reply = json("#SUCCESS#", "");
        reply.addProperty("ResidualMoney", String.valueOf(sender.coins));
        reply.addProperty("ClientMessageID", in.getOrDefault("NoticeID", ""));
        reply.addProperty("ClientMessageIDTime", now());
        reply.addProperty("IsShowPop", "0");
        reply.addProperty("GiftCredit", String.valueOf(total));
        reply.addProperty("TipsText", "");
        reply.addProperty("SendFlag", "1");
        reply.addProperty("IsPush", "1");
        reply.addProperty("ChargeType", "");
        reply.addProperty("IntimacyState", String.valueOf(intimacy(sender.memberId, picker.memberId)));
        return reply.toString();
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
