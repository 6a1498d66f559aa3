// Stand-in server: grab-chat calls between a payer (Consume) and an earner (Acquire): the payer's per-minute status
// (ConsumeChatCallStatus) charges the earner's price a minute and credits the earner minutes × round(price × rate)
// (half-even), answering BalanceInsufficient once the payer's coins fall below zero; either side's hang-up
// (Consume/AcquireChatCallInitiativeHang, with the offender's id), the end report (ChatCallEnd) and the face flag
// (ChatCallFaceStatus).
package knowchat.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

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

    private final Store store;
    private final Map<String, GrabCall> calls;

    GrabCallHandlers(Store store) {
        this.store = store;
        this.calls = store.grabCalls;
    }

    static void register(ServerStandIn server) {
        GrabCallHandlers handlers = new GrabCallHandlers(server.store);
        server.on("ConsumeChatCallStatus", call -> handlers.minute(call.xml()));
        server.on("ConsumeChatCallInitiativeHang", call -> handlers.hang(call.xml(), "ConsumeHang"));
        server.on("AcquireChatCallInitiativeHang", call -> handlers.hang(call.xml(), "AcquireHang"));
        server.on("ChatCallEnd", call -> handlers.end(call.xml()));
        server.on("ChatCallFaceStatus", call -> {
            Map<String, String> in = call.xml();
            GrabCall grab = handlers.calls.get(in.getOrDefault("CallID", ""));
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

    /** A call first heard of in a request: the earner's own price and rate. */
    private GrabCall known(Map<String, String> in) {
        String callId = in.getOrDefault("CallID", "");
        GrabCall grab = calls.get(callId);
        Member earner = store.member(in.getOrDefault("Picker", ""));
        if (grab == null && earner != null && store.member(in.getOrDefault("Dialer", "")) != null) {
            grab = open(callId, in.get("Dialer"), earner.memberId, earner.callPrice, earner.incomeRate);
        }
        return grab;
    }

    /** The earner's income for one minute: price × rate rounded half-even. */
    static int minuteIncome(int price, String rate) {
        return new BigDecimal(price * Double.parseDouble(rate)).setScale(0, RoundingMode.HALF_EVEN).intValue();
    }

    private synchronized String minute(Map<String, String> in) {
        GrabCall grab = known(in);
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
        return Xml.reply("ConsumeChatCallStatusToPack", "#SUCCESS#", "CallID", in.get("CallID"), "ErrorCode", error,
                "Balance", payer.coins, "TalkMinutes", grab.minutes);
    }

    private synchronized String hang(Map<String, String> in, String status) {
        GrabCall grab = known(in);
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
        GrabCall grab = known(in);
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
