// Stand-in server: hall calls between a dialer and a picker (ProvideChatCall, ProvideChatDialStatus,
// ProvideChatCallState, ProvideChatCallEnd, MemberCallStatus): price, discount, free minutes and balance per
// member (Member.coins / callPrice / callDiscount / freeMinutes), forbidden dialers, busy members, the per-minute
// charge (free minutes first; an audio call at the audio price) and the picker's income, hang reports, and the
// check of the call's snapshots (CallImageIdentify, when Store.checkCallSnapshots asks for it; grab-chat calls too).
package knowchat.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class CallHandlers {

    /** One hall call as the server keeps it. */
    static final class HallCall {
        String dialerId;
        String pickerId;
        String status = "";
        /** "PV" video, "PA" audio: as the dialer asked for it */
        String chatType = "";
        int minutes;
        int fee;
        String hangUpId = "";
    }

    private final Map<String, HallCall> calls = new LinkedHashMap<>();
    private ServerStandIn server;

    static void register(ServerStandIn server) {
        CallHandlers handlers = new CallHandlers();
        handlers.server = server;
        Store store = server.store;
        server.on("ProvideChatCall", call -> handlers.call(store, call.xml()));
        server.on("ProvideChatDialStatus", call -> {
            Map<String, String> in = call.xml();
            HallCall hall = handlers.hall(in);
            hall.status = in.getOrDefault("CallStatus", "");
            if ("DialWaiting".equals(hall.status)) {
                handlers.tell(hall, in.get("CallID"), hall.dialerId, hall.pickerId);
            }
            return Xml.reply("ProvideChatDialStatusToPack", "#SUCCESS#", "CallID", in.get("CallID"), "CallStatus", hall.status);
        });
        server.on("ProvideChatCallState", call -> handlers.minute(store, call.xml()));
        server.on("CallImageIdentify", call -> handlers.identify(store, call.xml()));
        server.on("ProvideChatCallEnd", call -> {
            Map<String, String> in = call.xml();
            HallCall hall = handlers.hall(in);
            handlers.free(store, hall);
            return Xml.reply("ProvideChatCallEndToPack", "#SUCCESS#", "CallID", in.get("CallID"),
                    "TalkMinutes", hall.minutes, "Fee", hall.fee);
        });
        // 通话页面回到前台时的余额：应答正文即流星数
        server.on("MemberBalanceQuery", call -> String.valueOf(call.caller == null ? 0 : call.caller.coins));
        server.on("MemberCallStatus", call -> {
            Map<String, String> in = call.xml();
            Member member = store.member(in.getOrDefault("MemberID", ""));
            if (member != null) {
                member.callStatus = in.getOrDefault("CallStatus", "Idle");
            }
            return Xml.reply("MemberCallStatusToPack", member == null ? "#FAILURE#$User_None$" : "#SUCCESS#");
        });
    }

    private synchronized HallCall hall(Map<String, String> in) {
        HallCall hall = calls.computeIfAbsent(in.getOrDefault("CallID", ""), k -> new HallCall());
        if (hall.dialerId == null) {
            hall.dialerId = in.getOrDefault("DialerID", "");
            hall.pickerId = in.getOrDefault("PickerID", "");
        }
        return hall;
    }

    private synchronized void free(Store store, HallCall hall) {
        for (String id : new String[]{hall.dialerId, hall.pickerId}) {
            Member member = store.member(id);
            if (member != null) {
                member.callStatus = "Idle";
            }
        }
    }

    /** A dial action: DialWaiting checks forbid, busy and balance and answers the prices; the others move the call on. */
    private String call(Store store, Map<String, String> in) {
        HallCall hall = hall(in);
        Member dialer = store.member(hall.dialerId);
        Member picker = store.member(hall.pickerId);
        String status = in.getOrDefault("CallStatus", "");
        if (dialer == null || picker == null) {
            return Xml.reply("ProvideChatCallToPack", "#FAILURE#$User_None$", "ReturnText", "用户不存在");
        }
        synchronized (this) {
            hall.status = status;
            if ("DialWaiting".equals(status)) {
                hall.chatType = in.getOrDefault("ChatType", "");
                boolean audio = "PA".equals(hall.chatType);
                String answer = dialWaiting(dialer, picker, price(picker, hall));
                return Xml.reply("ProvideChatCallToPack", "#SUCCESS#", "CallID", in.get("CallID"), "CallStatus", answer,
                        "Description", describe(answer), "Price", audio ? audioPrice(picker) : picker.callPrice,
                        "Discount", audio ? "0" : picker.callDiscount,
                        "FreeMinutes", dialer.freeMinutes, "FreeMinutesLimit", dialer.freeMinutes, "Balance", dialer.coins,
                        "VideoParams", "0", "IdentifyFlag", store.checkCallSnapshots ? "1" : "0",
                        "Avatar", picker.iconImage, "DialerNickName", dialer.nickname,
                        "DialerIconImage", dialer.iconImage,
                        "Scrollbars", Xml.element("Scrollbar", Xml.element("Time", 5) + Xml.element("Content", "对方正在赶来…")));
            }
            if ("CallTalking".equals(status)) {
                dialer.callStatus = "Talking";
                picker.callStatus = "Talking";
            } else if ("DialHang".equals(status) || "DialTermination".equals(status) || "PickTermination".equals(status)) {
                hall.hangUpId = in.getOrDefault("HangUpID", "");
                free(store, hall);
                if ("PickTermination".equals(status)) {
                    tell(hall, in.get("CallID"), hall.pickerId, hall.dialerId);
                }
            }
            return Xml.reply("ProvideChatCallToPack", "#SUCCESS#", "CallID", in.get("CallID"), "CallStatus", status,
                    "Balance", dialer.coins);
        }
    }

    private static String dialWaiting(Member dialer, Member picker, int price) {
        if (dialer.dialForbidden) {
            return "DialerForbid";
        }
        if (!"Idle".equals(picker.callStatus) || !"Idle".equals(dialer.callStatus)) {
            return "PickerBusy";
        }
        if (dialer.freeMinutes == 0 && dialer.coins < price) {
            return "BalanceInsufficient";
        }
        return "DialWaiting";
    }

    private static String describe(String answer) {
        switch (answer) {
            case "DialerForbid": return "你已被禁止拨打，如有疑问请联系客服";
            case "PickerBusy": return "TA正在通话中，请稍后再拨";
            case "BalanceInsufficient": return "余额不足，请先充值";
            default: return "";
        }
    }

    /** The price a minute after the discount (truncated, as the dialer computes it). */
    static int unitPrice(Member picker) {
        float discount = Float.parseFloat(picker.callDiscount);
        return discount > 0 ? (int) (picker.callPrice * discount) : picker.callPrice;
    }

    /** An audio call's price a minute, as CallPriceQuery quotes it: half the video price. */
    static int audioPrice(Member picker) {
        return picker.callPrice / 2;
    }

    /** The call's price a minute: audio at its own price, video at the discounted one. */
    private static int price(Member picker, HallCall hall) {
        return "PA".equals(hall.chatType) ? audioPrice(picker) : unitPrice(picker);
    }

    /** One minute of talk: free minutes first, else the dialer pays and the picker earns; too little left ends it. */
    private synchronized String minute(Store store, Map<String, String> in) {
        HallCall hall = hall(in);
        Member dialer = store.member(hall.dialerId);
        Member picker = store.member(hall.pickerId);
        if (dialer == null || picker == null) {
            return Xml.reply("ProvideChatCallStateToPack", "#FAILURE#$User_None$");
        }
        int price = price(picker, hall);
        hall.minutes++;
        if (dialer.freeMinutes > 0) {
            dialer.freeMinutes--;
        } else {
            dialer.coins -= price;
            picker.income += price;
            hall.fee += price;
        }
        String status = dialer.freeMinutes == 0 && dialer.coins < price ? "BalanceInsufficient" : "CallTalking";
        return Xml.reply("ProvideChatCallStateToPack", "#SUCCESS#", "CallID", in.get("CallID"), "CallStatus", status,
                "Balance", dialer.coins);
    }

    /**
     * A snapshot of one side of a call (Role "Picker" or "Dialer") checked: what the store finds in that member's
     * camera (Member.snapshotFinding) comes back as Result "0" with its HandType, the tip for the offender
     * (RmdContent) and for the one who sent it (BeRmdContent); nothing found gives empty fields.
     */
    private synchronized String identify(Store store, Map<String, String> in) {
        HallCall hall = calls.get(in.getOrDefault("CallID", ""));
        GrabCallHandlers.GrabCall grab = store.grabCalls.get(in.getOrDefault("CallID", ""));
        if (hall == null && grab == null) {
            return Xml.reply("CallImageIdentifyToPack", "#FAILURE#$Call_None$", "ReturnText", "通话不存在");
        }
        boolean dialer = "Dialer".equals(in.get("Role"));     // a grab call's payer stands as its dialer
        Member shown = store.member(hall != null ? (dialer ? hall.dialerId : hall.pickerId) : dialer ? grab.payerId : grab.earnerId);
        String finding = shown == null ? "" : shown.snapshotFinding;
        if (finding.isEmpty()) {
            return Xml.reply("CallImageIdentifyToPack", "#SUCCESS#", "ReturnText", "", "Result", "", "HandType", "");
        }
        return Xml.reply("CallImageIdentifyToPack", "#SUCCESS#", "ReturnText", "", "Result", "0", "HandType", finding,
                "OnsetTime", "1".equals(finding) ? "10" : "", "RmdContent", "你的画面涉嫌违规，请规范通话行为",
                "BeRmdContent", "2".equals(finding) ? "对方画面涉嫌违规，通话已结束" : "对方画面涉嫌违规，请注意");
    }

    /**
     * The call's state told to the other side over the IM stand-in, as a command notice #CMD#$<status>$ with a
     * ProvideChatCallNotice body: DialWaiting rings the picker (the dialer's name and the picker's earnings: Price at
     * Rate a minute for video, whose DiscountPrice and FixedPrice are the dialer's free minutes; FixedPrice a minute
     * for audio), PickTermination tells the dialer that the picker refused.
     */
    private void tell(HallCall hall, String callId, String from, String to) {
        Member dialer = server.store.member(hall.dialerId);
        Member picker = server.store.member(hall.pickerId);
        boolean video = !"PA".equals(hall.chatType);
        int price = price(picker, hall);
        String body = Xml.element("ProvideChatCallNotice", Xml.element("CallID", callId) + Xml.element("CallStatus", hall.status)
                + Xml.element("DialerID", hall.dialerId) + Xml.element("PickerID", hall.pickerId) + Xml.element("ChatType", hall.chatType)
                + Xml.element("DialerNickName", dialer.nickname) + Xml.element("DialerIconImage", dialer.iconImage)
                + Xml.element("Price", price) + Xml.element("Discount", picker.callDiscount) + Xml.element("Rate", 1)
                + Xml.element("DiscountPrice", video ? dialer.freeMinutes : price) + Xml.element("FixedPrice", video ? dialer.freeMinutes : price));
        NoticeHandlers.pushNotice(server, from, to, "#CMD#$" + hall.status + "$", body);
    }
}
