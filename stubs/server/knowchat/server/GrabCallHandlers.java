// Stand-in server: grab-chat calls between a payer (Consume) and an earner (Acquire): the payer's request
// (ConsumeChatCallApply), the open requests an earner sees (AcquireChatCallBrowse) and her grab (AcquireChatCallGrab),
// which matches the two, makes the call (CallID, the earner's price and rate) and tells the payer through the IM
// stand-in (#CMD#$ConsumeChatCallGrabbed$); a call it never matched is refused. The payer's per-minute status
// (ConsumeChatCallStatus) charges the earner's price a minute and credits the earner minutes × round(price × rate)
// (half-even), answering BalanceInsufficient once the payer's coins fall below zero, and pushes the audio check's
// findings (Member.audioFinding) to both sides; either side's hang-up
// (Consume/AcquireChatCallInitiativeHang, with the offender's id), the end report (ChatCallEnd) and the face flag
// (ChatCallFaceStatus).
package knowchat.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.UUID;

public final class GrabCallHandlers {

    /** One grab-chat call as the server keeps it. */
    public static final class GrabCall {
        public String payerId;
        public String earnerId;
        public int price;
        public String rate;
        public int minutes;
        public int fee;
        public int income;
        /** "Talking", then the first hang-up's "ConsumeHang" / "AcquireHang" (even after the end report) or
         *  "BalanceInsufficient"; "Ended" after an end report before any hang-up */
        public String status = "Talking";
        /** who hung up and the offender's id (PornerID) */
        public String hangUpBy = "";
        public String offenderId = "";
        public String faceFlag = "";
    }

    private final ServerStandIn server;
    private final Store store;
    private final Map<String, GrabCall> calls;

    GrabCallHandlers(ServerStandIn server) {
        this.server = server;
        this.store = server.store;
        this.calls = store.grabCalls;
    }

    void register() {
        server.on("ConsumeChatCallApply", call -> apply(call.caller, call.xml().getOrDefault("ChatType", "")));
        server.on("AcquireChatCallBrowse", call -> browse(call.caller));
        server.on("AcquireChatCallGrab", call -> grab(call.caller, call.xml().getOrDefault("Dialer", "")));
        server.on("ConsumeChatCallStatus", call -> minute(call.xml()));
        server.on("ConsumeChatCallInitiativeHang", call -> hang(call.xml(), "ConsumeHang"));
        server.on("AcquireChatCallInitiativeHang", call -> hang(call.xml(), "AcquireHang"));
        server.on("ChatCallEnd", call -> end(call.xml()));
        server.on("ChatCallFaceStatus", call -> {
            Map<String, String> in = call.xml();
            GrabCall grab = calls.get(in.getOrDefault("CallID", ""));
            if (grab == null) {
                return Xml.reply("ChatCallFaceStatusToPack", "#FAILURE#$Call_None$");
            }
            grab.faceFlag = in.getOrDefault("FaceFlag", "");
            return Xml.reply("ChatCallFaceStatusToPack", "#SUCCESS#");
        });
    }

    /** Opens a grab call with the earner's price and rate (the grab entry does this when the two are matched). */
    synchronized GrabCall open(String callId, String payerId, String earnerId, int price, String rate) {
        GrabCall grab = new GrabCall();
        grab.payerId = payerId;
        grab.earnerId = earnerId;
        grab.price = price;
        grab.rate = rate;
        calls.put(callId, grab);
        for (String id : new String[]{payerId, earnerId}) {
            Member member = store.member(id);
            if (member != null) {
                member.callStatus = "Talking";
            }
        }
        return grab;
    }

    /** A payer asks for a video or an audio chat (CAChatVideo / CAChatAudio): kept until an earner grabs it. */
    public synchronized String apply(Member payer, String chatType) {
        if (payer == null) {
            return Xml.reply("ConsumeChatCallApplyToPack", "#FAILURE#$User_None$", "ReturnText", "用户不存在");
        }
        store.grabRequests.put(payer.memberId, chatType);
        return Xml.reply("ConsumeChatCallApplyToPack", "#SUCCESS#", "ReturnText", "");
    }

    /** The open requests of other members, oldest first. */
    private synchronized String browse(Member earner) {
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, String> request : store.grabRequests.entrySet()) {
            Member payer = store.member(request.getKey());
            if (payer != null && earner != null && !payer.memberId.equals(earner.memberId)) {
                rows.append(Xml.element("Request", Xml.element("MemberID", payer.memberId) + Xml.element("Nickname", payer.nickname)
                        + Xml.element("IconImage", payer.iconImage) + Xml.element("ChatType", request.getValue())));
            }
        }
        return Xml.reply("AcquireChatCallBrowseToPack", "#SUCCESS#", "ReturnText", "", "Requests", rows.toString());
    }

    /**
     * The earner takes the payer's open request: the call is made at her price for its type and her rate, the payer
     * is told through the IM stand-in with the call as he sees it, and she gets it as she sees it.
     */
    public synchronized String grab(Member earner, String payerId) {
        Member payer = store.member(payerId);
        String chatType = earner == null ? null : store.grabRequests.remove(payerId);
        if (payer == null || chatType == null) {
            return Xml.reply("AcquireChatCallGrabToPack", "#FAILURE#$Call_None$", "ReturnText", "来晚了，TA的求聊已结束");
        }
        String callId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        int price = "CAChatAudio".equals(chatType) ? CallHandlers.audioPrice(earner) : earner.callPrice;
        open(callId, payerId, earner.memberId, price, earner.incomeRate);
        NoticeHandlers.pushNotice(server, earner.memberId, payerId, "#CMD#$ConsumeChatCallGrabbed$",
                matched("ConsumeChatCallGrabbed", callId, chatType, earner, price, earner.incomeRate, payer.coins));
        return matched("AcquireChatCallGrabToPack", callId, chatType, payer, price, earner.incomeRate, 0);
    }

    /** A matched call as one side sees it: the other side, the price a minute, the rate and this side's balance. */
    private static String matched(String root, String callId, String chatType, Member peer, int price, String rate, int balance) {
        return Xml.reply(root, "#SUCCESS#", "ReturnText", "", "CallID", callId, "ChatType", chatType,
                "PeerMemberID", peer.memberId, "PeerNickname", peer.nickname, "PeerIconImage", peer.iconImage,
                "CallPrice", price, "Rate", rate, "Balance", balance);
    }

    /** The earner's income for one minute: price × rate rounded half-even. */
    static int minuteIncome(int price, String rate) {
        return new BigDecimal(price * Double.parseDouble(rate)).setScale(0, RoundingMode.HALF_EVEN).intValue();
    }

    private synchronized String minute(Map<String, String> in) {
        GrabCall grab = calls.get(in.getOrDefault("CallID", ""));
        if (grab == null || !"Talking".equals(grab.status)) {
            return Xml.reply("ConsumeChatCallStatusToPack", "#FAILURE#$Call_None$", "ErrorCode", "CallNone");
        }
        Member payer = store.member(grab.payerId);
        Member earner = store.member(grab.earnerId);
        payer.coins -= grab.price;
        grab.minutes++;
        grab.fee += grab.price;
        int income = minuteIncome(grab.price, grab.rate);
        grab.income += income;
        earner.income += income;
        String error = "";
        if (payer.coins < 0) {
            error = "BalanceInsufficient";
            grab.status = "BalanceInsufficient";
        }
        for (Member offender : new Member[]{payer, earner}) {
            if (!offender.audioFinding.isEmpty()) {
                audioIllegal(in.get("CallID"), grab, offender);
            }
        }
        return Xml.reply("ConsumeChatCallStatusToPack", "#SUCCESS#", "CallID", in.get("CallID"), "ErrorCode", error,
                "Balance", payer.coins, "TalkMinutes", grab.minutes);
    }

    /** The audio check's finding about one side, pushed to both (the keys as the app's notice body writes them). */
    private void audioIllegal(String callId, GrabCall grab, Member offender) {
        JsonObject body = new JsonObject();
        body.addProperty("result", "0");
        body.addProperty("handType", offender.audioFinding);
        body.addProperty("onsetTime", "3".equals(offender.audioFinding) ? "30" : "");
        body.addProperty("rmdContent", "你的声音涉嫌违规，请文明聊天");
        body.addProperty("beRmdContent", "2".equals(offender.audioFinding) ? "对方声音涉嫌违规，通话已结束" : "对方声音涉嫌违规，请注意");
        body.addProperty("illegalID", offender.memberId);
        body.addProperty("callID", callId);
        for (String to : new String[]{grab.payerId, grab.earnerId}) {
            NoticeHandlers.pushNotice(server, "0000001000", to, "#CMD#$AudioIllegal$", body.toString());
        }
    }

    private synchronized String hang(Map<String, String> in, String status) {
        GrabCall grab = calls.get(in.getOrDefault("CallID", ""));
        String root = status.startsWith("Consume") ? "ConsumeChatCallInitiativeHangToPack" : "AcquireChatCallInitiativeHangToPack";
        if (grab == null) {
            return Xml.reply(root, "#FAILURE#$Call_None$");
        }
        // the end report may come first: the first hang-up still names who hung up
        if ("Talking".equals(grab.status) || "Ended".equals(grab.status) && grab.hangUpBy.isEmpty()) {
            grab.status = status;
            grab.hangUpBy = status.startsWith("Consume") ? grab.payerId : grab.earnerId;
        }
        grab.offenderId = in.getOrDefault("PornerID", "");
        free(grab);
        return Xml.reply(root, "#SUCCESS#", "CallID", in.get("CallID"));
    }

    private synchronized String end(Map<String, String> in) {
        GrabCall grab = calls.get(in.getOrDefault("CallID", ""));
        if (grab == null) {
            return Xml.reply("ChatCallEndToPack", "#FAILURE#$Call_None$");
        }
        if ("Talking".equals(grab.status)) {
            grab.status = "Ended";
        }
        free(grab);
        return Xml.reply("ChatCallEndToPack", "#SUCCESS#", "CallID", in.get("CallID"), "TalkMinutes", grab.minutes,
                "Fee", grab.fee, "Income", grab.income);
    }

    private void free(GrabCall grab) {
        for (String id : new String[]{grab.payerId, grab.earnerId}) {
            Member member = store.member(id);
            if (member != null) {
                member.callStatus = "Idle";
            }
        }
    }
}
