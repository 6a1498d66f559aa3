// Stand-in server: what the main frame asks for after a login (remark names, taskbar, float windows,
// device check, share words, content tips, agreement, update, gift, coupon, adverts, greetings) and the push socket
// (a small WebSocket endpoint of its own: the heartbeat host the login reply gives).
package knowchat.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StartupHandlers {

    /** Heartbeat interval in seconds, as the login reply gives it. */
    public static final String BEAT_INTERVAL = "1";

    /** Remark names each member gave others: owner id to (member id to name). */
    public static final Map<String, Map<String, String>> memoNames = new ConcurrentHashMap<>();
    /** Bottom taskbar: name, selected colour, unselected colour per tab. */
    public static final List<String[]> taskbar = Collections.synchronizedList(new ArrayList<>(List.of(
            new String[]{"聊场", "#FF4F7D", "#999999"}, new String[]{"广场", "#FF4F7D", "#999999"},
            new String[]{"消息", "#FF4F7D", "#999999"}, new String[]{"我的", "#FF4F7D", "#999999"})));
    /** Float windows: position code (101000 home, 111000 moments, 121000 notices) to {image, route}. */
    public static final Map<String, String[]> floatWindows = new ConcurrentHashMap<>(Map.of(
            "101000", new String[]{"float/home.png", "knowchat://mine/memberGod"},
            "111000", new String[]{"float/sport.png", "knowchat://dynamic/publish"},
            "121000", new String[]{"float/notice.png", "knowchat://message/income"}));
    /** The agreement version in force; a member who accepted an older one is asked again. */
    public static volatile String agreementVersion = "2";
    public static final Map<String, String> acceptedAgreements = new ConcurrentHashMap<>();
    /** The newest app version; an older app is offered the update APK. */
    public static volatile String latestVersion = "6.00.1";
    /** New-member gift package: days claimed, by member. */
    public static final Map<String, boolean[]> giftDays = new ConcurrentHashMap<>();
    /** Day (epoch day) of each member's last claim: one day's gift per calendar day. */
    public static final Map<String, Long> giftClaimedOn = new ConcurrentHashMap<>();
    /** Members whose daily coupon offer was taken, and the coupons given (coupon id to {member, anchor}). */
    public static final Set<String> couponTaken = ConcurrentHashMap.newKeySet();
    public static final Map<String, String[]> coupons = new ConcurrentHashMap<>();
    /** Greetings sent from the greeting pop-up: sender to receivers. */
    public static final Map<String, List<String>> greetings = new ConcurrentHashMap<>();
    /** Hall pop-up adverts by advert page. */
    public static final Map<String, String> hallPopups = new ConcurrentHashMap<>(Map.of("RecommendPopupAdvertise", "推荐弹层"));
    /** Members given today's free call time. */
    public static final Set<String> freeTimeGiven = ConcurrentHashMap.newKeySet();

    /** Members whose device the server no longer accepts. */
    public static final Set<String> invalidDevices = ConcurrentHashMap.newKeySet();
    /** Device ids each member checked in with. */
    public static final Map<String, String> checkedDevices = new ConcurrentHashMap<>();

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("MemoNameBrowse", call -> {
            StringBuilder persons = new StringBuilder();
            for (Map.Entry<String, String> e : memoNames.getOrDefault(call.checkCode, Map.of()).entrySet()) {
                persons.append("<RemarkNameBean>").append(Xml.element("MemberID", e.getKey()))
                        .append(Xml.element("RemarkName", e.getValue())).append("</RemarkNameBean>");
            }
            return Xml.reply("MemoNameBrowseToPack", "#SUCCESS#", "ReturnText", "", "Persons", raw(persons));
        });
        server.on("BottomTaskbarConfigBrowse", call -> {
            StringBuilder packs = new StringBuilder();
            synchronized (taskbar) {
                for (String[] tab : taskbar) {
                    packs.append("<TaskbarConfigPack>").append(Xml.element("TaskbarName", tab[0]))
                            .append(Xml.element("TaskbarImage", "")).append(Xml.element("TaskbarGreyImage", ""))
                            .append(Xml.element("SelectTaskNanmeColour", tab[1]))
                            .append(Xml.element("NoSelectTaskNanmeColour", tab[2])).append("</TaskbarConfigPack>");
                }
            }
            return Xml.reply("BottomTaskbarConfigBrowseToPack", "#SUCCESS#", "ReturnText", "", "TaskbarConfigPacks", raw(packs));
        });
        server.on("FloatWinowQuery", call -> {
            StringBuilder windows = new StringBuilder();
            for (Map.Entry<String, String[]> e : new LinkedHashMap<>(floatWindows).entrySet()) {
                windows.append("<Window>").append(Xml.element("Position", e.getKey()))
                        .append(Xml.element("ImgUrl", server.url() + e.getValue()[0]))
                        .append(Xml.element("RouteUrl", e.getValue()[1])).append("</Window>");
            }
            return Xml.reply("FloatWinowQueryToPack", "#SUCCESS#", "ReturnText", "", "Windows", raw(windows));
        });
        server.on("DeviceStatusCheck", call -> {
            JsonObject in = new JsonParser().parse(call.body).getAsJsonObject();
            String memberId = in.has("MemberID") ? in.get("MemberID").getAsString() : "";
            checkedDevices.put(memberId, in.has("DeviceID") ? in.get("DeviceID").getAsString() : "");
            JsonObject reply = DeviceHandlers.success();
            reply.addProperty("DeviceStatus", invalidDevices.contains(memberId) ? "0" : "1");
            return reply.toString();
        });
        server.on("StartAdvertiseQuery", call -> {
            String page = call.xml().getOrDefault("AdvPage", "");
            String name = store.adverts.get(page);
            String ads = name == null ? "" : "<Advertisement>" + Xml.element("UNID", "SA-" + page) + Xml.element("AdvName", name)
                    + Xml.element("AdvImgURL", server.url() + "ad/" + page + ".png") + Xml.element("AdvPage", page)
                    + Xml.element("AdvStart", "") + Xml.element("AdvStop", "") + "</Advertisement>";
            return Xml.reply("StartAdvertiseQueryToPack", "#SUCCESS#", "ReturnText", "", "Advertisements", ads);
        });
        server.on("SubjectListBrowse", call -> {
            StringBuilder items = new StringBuilder();
            if (!agreementVersion.equals(acceptedAgreements.get(call.checkCode))) {
                items.append("<AgreementItem>").append(Xml.element("Type", "1"))
                        .append(Xml.element("UpdateContent", "用户协议第" + agreementVersion + "版：新增会员服务条款")).append("</AgreementItem>")
                        .append("<AgreementItem>").append(Xml.element("Type", "0"))
                        .append(Xml.element("UpdateContent", "隐私政策第" + agreementVersion + "版：说明位置信息的用途")).append("</AgreementItem>");
            }
            return Xml.reply("SubjectListBrowseToPack", "#SUCCESS#", "ReturnText", "", "TaskCenterController", "1",
                    "MeetUserController", "1", "AgreementItems", raw(items));
        });
        server.on("AgreementAccept", call -> {
            acceptedAgreements.put(call.checkCode, agreementVersion);
            return Xml.reply("AgreementAcceptToPack", "#SUCCESS#");
        });
        server.on("NonForceVerify", call -> {
            boolean older = compareVersions(call.xml().getOrDefault("AppVersionNumber", ""), latestVersion) < 0;
            String url = "";
            if (older) {
                synchronized (store) {
                    url = server.url() + "files/" + store.addFile(("knowchat " + latestVersion).getBytes(StandardCharsets.UTF_8)) + "/knowchat.apk";
                }
            }
            return Xml.reply("NonForceVerifyToPack", "#SUCCESS#", "ReturnText", "", "UpdateFlag", older ? "Yes" : "No",
                    "UpdateContent", older ? "新版本 " + latestVersion + "##修复已知问题##优化通话体验" : "", "DownloadUrl", url);
        });
        server.on("NewPersonGiftPackage", call -> {
            Map<String, String> in = call.xml();
            boolean[] days = giftDays.computeIfAbsent(call.checkCode, k -> new boolean[3]);
            JsonObject reply = DeviceHandlers.success();
            reply.addProperty("ReturnText", "");
            com.google.gson.JsonArray gifts = new com.google.gson.JsonArray();
            if ("1".equals(in.get("InvokeType"))) {
                int day = parseInt(in.get("ReceiveDay")) - 1;
                long today = java.time.LocalDate.now().toEpochDay();
                if (day < 0 || day > 2 || days[day] || (day > 0 && !days[day - 1]) || giftClaimedOn.getOrDefault(call.checkCode, -1L) == today) {
                    reply.addProperty("ReturnFlag", "#FAILURE#$Receive_Error$");
                    reply.addProperty("ReturnText", "该礼包不可领取");
                } else {
                    days[day] = true;
                    giftClaimedOn.put(call.checkCode, today);
                }
            } else {
                boolean open = false;
                for (int i = 0; i < 3; i++) {
                    JsonObject gift = new JsonObject();
                    gift.addProperty("ContentTextA", "第" + (i + 1) + "天");
                    gift.addProperty("ContentTextB", (i + 1) * 10 + "金币");
                    // "1" claimed, "2" claimable today (the first unclaimed day, once a day), "0" not yet
                    boolean next = !days[i] && (i == 0 || days[i - 1])
                            && giftClaimedOn.getOrDefault(call.checkCode, -1L) != java.time.LocalDate.now().toEpochDay();
                    gift.addProperty("ReceiveStatus", days[i] ? "1" : next ? "2" : "0");
                    gifts.add(gift);
                    open |= !days[i];
                }
                reply.addProperty("ContentTextC", "新人大礼包");
                reply.addProperty("ContentTextD", "连续三天登录领取");
                reply.addProperty("LoginShow", open ? "1" : "0");
            }
            reply.add("OneDayGifts", gifts);
            return reply.toString();
        });
        server.on("CouponPopQuery", call -> {
            StringBuilder anchors = new StringBuilder();
            for (Member m : females(store, call.checkCode)) {
                anchors.append("<Anchor>").append(Xml.element("MemberID", m.memberId))
                        .append(Xml.element("Nickname", m.nickname)).append("</Anchor>");
            }
            return Xml.reply("CouponPopQueryToPack", "#SUCCESS#", "ReturnText", "",
                    "IsPopUp", couponTaken.contains(call.checkCode) ? "0" : "1", "ActivityID", "DailyCoupon",
                    "CouponText", "今日视频通话5分钟免费券", "Anchors", raw(anchors));
        });
        server.on("GenerateCoupon", call -> {
            Map<String, String> in = call.xml();
            Member anchor = store.member(in.getOrDefault("AnchorUserID", ""));
            if (!"DailyCoupon".equals(in.get("ActivityID")) || anchor == null || !couponTaken.add(call.checkCode)) {
                return Xml.reply("GenerateCouponToPack", "#FAILURE#$Coupon_Error$", "ReturnText", "卡券领取失败");
            }
            String unid = store.newId("C");
            coupons.put(unid, new String[]{call.checkCode, anchor.memberId});
            return Xml.reply("GenerateCouponToPack", "#SUCCESS#", "ReturnText", "", "Unid", unid,
                    "BeMemberID", anchor.memberId, "BeNickname", anchor.nickname, "IconImage2", anchor.iconImage,
                    "CouponText", "视频通话5分钟免费券");
        });
        server.on("HallPopupAdvertiseQuery", call -> {
            String page = call.xml().getOrDefault("AdvPage", "");
            String name = hallPopups.get(page);
            String ads = name == null ? "" : "<Advertisement>" + Xml.element("AdvertiseId", "HP-" + page)
                    + Xml.element("AdvName", name) + Xml.element("AdvImgUrl", server.url() + "ad/" + page + ".png")
                    + Xml.element("AdvPage", page) + "</Advertisement>";
            return Xml.reply("HallPopupAdvertiseQueryToPack", "#SUCCESS#", "ReturnText", "", "Advertisements", ads);
        });
        server.on("SayHelloRecommendGoddessBrowse", call -> {
            JsonObject reply = DeviceHandlers.success();
            reply.addProperty("ReturnText", "");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            List<String> greeted = greetings.getOrDefault(call.checkCode, List.of());
            for (Member m : females(store, call.checkCode)) {
                if (!greeted.contains(m.memberId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("MemberID", m.memberId);
                    item.addProperty("Nickname", m.nickname);
                    item.addProperty("IconImage", m.iconImage);
                    list.add(item);
                }
            }
            reply.add("SayHelloRecommends", list);
            return reply.toString();
        });
        server.on("SayHelloBatchSend", call -> {
            List<String> to = greetings.computeIfAbsent(call.checkCode, k -> Collections.synchronizedList(new ArrayList<>()));
            for (String id : call.xml().getOrDefault("ReceiverIDs", "").split(",")) {
                if (store.member(id) != null && !to.contains(id)) {
                    to.add(id);
                }
            }
            return Xml.reply("SayHelloBatchSendToPack", "#SUCCESS#", "ReturnText", "");
        });
        server.on("EmoticonCoverBrowse", call -> {
            StringBuilder covers = new StringBuilder();
            for (String id : store.emoticons.keySet()) {
                covers.append("<EmoticonCovers>").append(Xml.element("EmoticonID", id)).append(Xml.element("EmoticonName", "Emoticon_" + id))
                        .append(Xml.element("CoverImageUrl", server.url() + "emoji/" + id + ".png")).append("</EmoticonCovers>");
            }
            return Xml.reply("EmoticonCoverBrowseToPack", "#SUCCESS#", "ReturnText", "", "EmoticonCovers", raw(covers));
        });
        server.on("EmoticonContentBrowse", call -> {
            String id = call.xml().getOrDefault("EmoticonID", "");
            List<String> names = store.emoticons.get(id);
            if (names == null) {
                return Xml.reply("EmoticonContentBrowseToPack", "#FAILURE#$Emoticon_None$", "ReturnText", "表情不存在");
            }
            StringBuilder emojis = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                emojis.append("<Emojis>").append(Xml.element("Name", names.get(i)))
                        .append(Xml.element("DynamicImageUrl", server.url() + "emoji/" + id + "/" + i + ".gif")).append("</Emojis>");
            }
            return Xml.reply("EmoticonContentBrowseToPack", "#SUCCESS#", "ReturnText", "", "Emojis", raw(emojis));
        });
        server.on("ContentGuidanceConfigBrowse", call -> {
            JsonObject reply = DeviceHandlers.success();
            reply.addProperty("ReturnText", "");
            com.google.gson.JsonArray packs = new com.google.gson.JsonArray();
            for (Map.Entry<String, String[]> e : store.guidance.entrySet()) {
                JsonObject pack = new JsonObject();
                pack.addProperty("SceneType", e.getKey());
                pack.addProperty("ShowTime", e.getValue()[0]);
                pack.addProperty("Content_SCN", e.getValue()[1]);
                packs.add(pack);
            }
            reply.add("MainConfigPacks", packs);
            return reply.toString();
        });
        server.on("ContentTipsConfigBrowse", call -> {
            JsonObject reply = DeviceHandlers.success();
            com.google.gson.JsonArray tips = new com.google.gson.JsonArray();
            synchronized (store) {
                for (Map.Entry<Integer, String> e : store.tips.entrySet()) {
                    JsonObject tip = new JsonObject();
                    tip.addProperty("Code", e.getKey());
                    tip.addProperty("Content", e.getValue());
                    tips.add(tip);
                }
            }
            reply.add("Tips", tips);
            return reply.toString();
        });
        server.on("DistributeFreeTime", call -> Xml.reply("DistributeFreeTimeToPack",
                freeTimeGiven.add(call.checkCode) ? "#SUCCESS#$Distribute_Success$" : "#SUCCESS#", "ReturnText", "今日免费通话时长已发放"));
        server.on("SubjectContentBrowse", call -> {
            StringBuilder subjects = new StringBuilder();
            synchronized (store) {
                for (int i = 0; i < store.subjects.size(); i++) {
                    subjects.append("<SubjectContent>").append(Xml.element("SubjectID", "S" + (i + 1)))
                            .append(Xml.element("Content", store.subjects.get(i))).append("</SubjectContent>");
                }
            }
            // no question: no list, so no Q&A pop-up
            return subjects.length() == 0 ? Xml.reply("SubjectContentBrowseToPack", "#SUCCESS#", "ReturnText", "")
                    : Xml.reply("SubjectContentBrowseToPack", "#SUCCESS#", "ReturnText", "", "SubjectContents", subjects.toString());
        });
        server.on("AppWordConfigBrowseNew", call -> {
            // invite links and posters lead to the stand-in's invite page; the app appends the inviter
            StringBuilder configs = new StringBuilder();
            for (int i = 0; i < store.wordConfigs.size(); i++) {
                String[] w = store.wordConfigs.get(i);
                String invite = server.url() + "h5/invite.html?WordID=W" + i;
                configs.append("<AppWordConfig>").append(Xml.element("Unid", "W" + i)).append(Xml.element("WordType", w[0]))
                        .append(Xml.element("ShowType", "1")).append(Xml.element("Title", w[1])).append(Xml.element("Descript", w[2]))
                        .append(Xml.element("ImageUrl", server.url() + "poster/W" + i + ".png")).append(Xml.element("JumpUrl", invite))
                        .append(Xml.element("WeChatJumpUrl", invite + "&Platform=WeChat"))
                        .append(Xml.element("QqJumpUrl", invite + "&Platform=QQ")).append("</AppWordConfig>");
            }
            return Xml.reply("AppWordConfigBrowseNewToPack", "#SUCCESS#", "ReturnText", "", "AppWordConfigs", raw(configs));
        });
    }

    static List<Member> females(Store store, String except) {
        List<Member> list = new ArrayList<>();
        synchronized (store) {
            for (Member m : store.members.values()) {
                if ("Female".equals(m.gender) && !m.memberId.equals(except)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Dotted versions compared part by part as numbers; anything unreadable counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** A list element's children, written raw (an empty list stays an empty element). */
    static String raw(CharSequence children) {
        return children.length() == 0 ? "" : children.toString();
    }

    // ---------------------------------------------------------------- push socket

    private static ServerSocket pushServer;
    /** Open push connections, by the client id they connected with. */
    public static final Map<String, OutputStream> pushClients = new ConcurrentHashMap<>();
    /** Heartbeats received, by client id. */
    public static final Map<String, Integer> heartbeats = new ConcurrentHashMap<>();

    /** The push socket's address (started on first use, loopback, a free port). */
    public static synchronized String beatHost() {
        if (pushServer == null) {
            try {
                pushServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread accept = new Thread(StartupHandlers::acceptLoop, "push-socket");
            accept.setDaemon(true);
            accept.start();
        }
        return "ws://127.0.0.1:" + pushServer.getLocalPort() + "/push";
    }

    /** Sends text to a connected client; false when it isn't connected. */
    public static boolean push(String clientId, String text) {
        OutputStream out = pushClients.get(clientId);
        if (out == null) {
            return false;
        }
        try {
            writeFrame(out, 0x1, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            pushClients.remove(clientId);
            return false;
        }
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = pushServer.accept();
                Thread t = new Thread(() -> serve(socket), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        String clientId = "";
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String key = null;
            for (String line : readHeaders(in).split("\r\n")) {
                if (line.startsWith("GET ")) {
                    String target = line.split(" ")[1];
                    int id = target.indexOf("id=");
                    clientId = id < 0 ? "" : java.net.URLDecoder.decode(target.substring(id + 3), StandardCharsets.UTF_8).trim();
                } else if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            synchronized (out) {
                // The 101 reply is sent without checking the request's Upgrade, Connection or
                // Sec-WebSocket-Version headers; the WebSocket standard (RFC 6455) has a server
                // check them and refuse a bad handshake with an error status.
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            pushClients.put(clientId, out);
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = data.readUnsignedShort();
                } else if (length == 127) {
                    length = data.readLong();
                }
                byte[] mask = new byte[4];
                // A client frame without the mask bit is still read and handled here, whereas the
                // WebSocket standard has the server close the connection when a client sends an
                // unmasked frame.
                if ((b1 & 0x80) != 0) {
                    data.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Continuation frames (opcode 0) match no branch and are dropped, where the
                // WebSocket standard joins fragments into one message; a text frame's content is
                // never read, only counted as a heartbeat.
                int opcode = b0 & 0x0F;
                if (opcode == 0x8) {
                    writeFrame(out, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    writeFrame(out, 0xA, payload);
                } else if (opcode == 0x1) {
                    heartbeats.merge(clientId, 1, Integer::sum);
                }
            }
        } catch (Exception e) {
            // client gone
        } finally {
            pushClients.remove(clientId);
        }
    }

    private static String readHeaders(InputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        while (!header.toString(StandardCharsets.UTF_8).endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed");
            }
            header.write(c);
        }
        return header.toString(StandardCharsets.UTF_8);
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            // Only the 7-bit and 16-bit length forms are written here; the WebSocket standard
            // sends a payload of 65536 bytes or more with the 127 marker and a 64-bit length,
            // which this stub never writes.
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }

}
