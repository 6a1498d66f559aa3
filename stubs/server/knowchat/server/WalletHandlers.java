// Stand-in server: wallet, account binding, cancelling an account and invitations. Orders are stored
// unpaid (no payment service here); only a test's own markPaid(...) pays one, adding its coins to
// Member.coins, which ChargeStatusQuery then reports. Withdrawals come out of Member.income.
// Ports: AliPayWapOrderSubmit, AliPaySignQuery, WeiXinH5OrderSubmit, WeiXinPaySendIncrease,
// ChargeStatusQuery, AccountChargeBrowse, AccountExpendBrowse, AccountIncomeBrowse, WithdrawBrowse,
// WithdrawAccountQuery, WeiXinAccountQuery, WeiXinAccountBind, WithdrawCheck, WithdrawSubmit,
// AccountBindQuery, MemberAccountBind, AuthCodeSend, PhoneNumberPasswordCheck, PersonAccountancellation,
// GenerateShortChain, AppInvitationTracking, PaySwitchQuery.
package knowchat.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class WalletHandlers {

    /** One recharge order: unpaid until a test marks it paid; reported once by ChargeStatusQuery. */
    public static final class Order {
        public final String memberId, outTradeNo, payWay;
        public final int fee, coins;
        public boolean paid, reported;

        Order(String memberId, String outTradeNo, String payWay, int fee, int coins) {
            this.memberId = memberId;
            this.outTradeNo = outTradeNo;
            this.payWay = payWay;
            this.fee = fee;
            this.coins = coins;
        }
    }

    /** One line of a member's wallet records: kind "Charge", "Expend", "Income" or "Withdraw". */
    public static final class Record {
        public final String memberId, kind, id, time, amount, remark;

        Record(String memberId, String kind, String id, String amount, String remark) {
            this.memberId = memberId;
            this.kind = kind;
            this.id = id;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            this.amount = amount;
            this.remark = remark;
        }
    }

    private static final Map<ServerStandIn, WalletHandlers> BY_SERVER = new WeakHashMap<>();
    private final Store store;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** Pending withdrawal amount by member. */
    public final Map<String, Integer> frozen = new LinkedHashMap<>();
    /** Withdraw WeChat account by member: {openid, name}. */
    public final Map<String, String[]> withdrawAccounts = new LinkedHashMap<>();
    /** Third-party bindings by member: platform ("QQ"/"WeChat") to {openid, nickname}. */
    public final Map<String, Map<String, String[]>> bindings = new LinkedHashMap<>();
    /** Auth codes issued, by member id + ":" + phone; and how many were sent. */
    private final Map<String, String> authCodes = new LinkedHashMap<>();
    private final Map<String, Integer> authCodeSends = new LinkedHashMap<>();
    /** Short links: id to the long URL; invitation tracking records as sent. */
    public final Map<String, String> shortLinks = new LinkedHashMap<>();
    public final List<Map<String, String>> trackings = new ArrayList<>();
    private final Random random = new Random();
    /** Pay ways the server offers with a recharge order (PaySwitchQuery): "2" app pay / client sign, else web pay. */
    public volatile String weiXinPaySwitch = "1", aliPaySwitch = "1";
    /** While true, WeChat app pay orders (WeiXinPaySendIncrease) are refused: a failure reply without pay parameters or Sign. */
    public volatile boolean weiXinAppOrdersRefused;

    private WalletHandlers(Store store) {
        this.store = store;
    }

    /** The wallet state of a server (tests pay orders and read codes through it). */
    public static synchronized WalletHandlers of(ServerStandIn server) {
        return BY_SERVER.get(server);
    }

    static synchronized void register(ServerStandIn server) {
        WalletHandlers h = new WalletHandlers(server.store);
        BY_SERVER.put(server, h);
        for (String port : new String[]{"AliPayWapOrderSubmit", "AliPaySignQuery", "WeiXinH5OrderSubmit", "WeiXinPaySendIncrease"}) {
            server.on(port, call -> h.order(server, port, call));
        }
        server.on("ChargeStatusQuery", h::chargeStatus);
        server.on("PaySwitchQuery", call -> Xml.reply("PaySwitchQueryToPack", "#SUCCESS#",
                "WeiXinPaySwitch", h.weiXinPaySwitch, "AliPaySwitch", h.aliPaySwitch));
        String[][] browse = {{"AccountChargeBrowse", "Charge"}, {"AccountExpendBrowse", "Expend"},
                {"AccountIncomeBrowse", "Income"}, {"WithdrawBrowse", "Withdraw"}};
        for (String[] b : browse) {
            server.on(b[0], call -> h.browse(b[0], b[1], call));
        }
        server.on("WithdrawAccountQuery", call -> {
            Member m = call.caller;
            return Xml.reply("WithdrawAccountQueryToPack", "#SUCCESS#", "Amount", m.income, "FrozenAmount", h.frozen.getOrDefault(m.memberId, 0));
        });
        server.on("WeiXinAccountQuery", call -> {
            String[] account = h.withdrawAccounts.get(call.caller.memberId);
            return Xml.reply("WeiXinAccountQueryToPack", "#SUCCESS#", "BindStatus", account == null ? "None" : "Have",
                    "BankCardNo", account == null ? "" : account[0], "AccountName", account == null ? "" : account[1]);
        });
        server.on("WeiXinAccountBind", call -> {
            Map<String, String> in = call.xml();
            h.withdrawAccounts.put(call.caller.memberId, new String[]{in.getOrDefault("OpenID", ""), in.getOrDefault("AccountName", "")});
            return Xml.reply("WeiXinAccountBindToPack", "#SUCCESS#");
        });
        server.on("WithdrawCheck", call -> h.withdrawCheck(call.caller, call.xml()));
        server.on("WithdrawSubmit", call -> h.withdrawSubmit(call.caller, call.xml()));
        server.on("AccountBindQuery", call -> {
            Member m = call.caller;
            Map<String, String[]> b = h.bindings.getOrDefault(m.memberId, Map.of());
            String[] qq = b.getOrDefault("QQ", new String[]{"", ""});
            String[] wx = b.getOrDefault("WeChat", new String[]{"", ""});
            return Xml.reply("AccountBindQueryToPack", "#SUCCESS#", "PhoneNumber", m.phone, "QQOpenID", qq[0],
                    "QQNickname", qq[1], "WeChatOpenID", wx[0], "WeChatNickname", wx[1]);
        });
        server.on("MemberAccountBind", call -> h.bind(call.caller, call.xml()));
        server.on("AuthCodeSend", call -> h.sendAuthCode(call.caller, call.xml()));
        server.on("PhoneNumberPasswordCheck", call -> h.checkPassword(call.caller, call.xml()));
        server.on("PersonAccountancellation", call -> {
            Member m = call.caller;
            String nickname = call.xml().getOrDefault("Nickname", "");
            if (nickname.isEmpty() || !nickname.equals(m.nickname)) {
                return Xml.reply("PersonAccountancellationToPack", "#FAILURE#$MatchingError$", "ReturnText", "昵称不匹配");
            }
            m.cancelled = true;
            return Xml.reply("PersonAccountancellationToPack", "#SUCCESS#");
        });
        server.on("GenerateShortChain", call -> {
            String longUrl = call.xml().getOrDefault("LongUrl", "");
            if (longUrl.isEmpty()) {
                return Xml.reply("GenerateShortChainToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "参数错误");
            }
            String id = server.store.newId("S");
            synchronized (h) {
                h.shortLinks.put(id, longUrl);
            }
            return Xml.reply("GenerateShortChainToPack", "#SUCCESS#", "ShortUrl", server.url() + "s/" + id);
        });
        server.on("AppInvitationTracking", call -> {
            synchronized (h) {
                h.trackings.add(call.xml());
            }
            return Xml.reply("AppInvitationTrackingToPack", "#SUCCESS#");
        });
    }

    // ------------------------------------------------------------------ recharge

    private synchronized String order(ServerStandIn server, String port, ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String root = port + "ToPack";
        String outTradeNo = in.getOrDefault("Out_Trade_No", "");
        int fee = parse(in.get("Total_Fee"));
        int coins = parse(in.get("KnowCoin"));
        if (weiXinAppOrdersRefused && port.equals("WeiXinPaySendIncrease")) {
            return Xml.reply(root, "#FAILURE#$Order_Fail$", "ReturnText", "下单失败");
        }
        if (outTradeNo.isEmpty() || fee <= 0 || coins <= 0 || orders.containsKey(outTradeNo)) {
            return Xml.reply(root, "#FAILURE#$Parameter_Error$", "ReturnText", "订单参数错误");
        }
        Order order = new Order(call.caller.memberId, outTradeNo, port.startsWith("AliPay") ? "AliPay" : "WeiXin", fee, coins);
        orders.put(outTradeNo, order);
        // The sign is only the hex of Java's hashCode over the order number, fee and coins, so it
        // is not a payment signature: WeChat Pay and Alipay take a signature made with the
        // merchant's key over the order parameters, and a payment app would refuse this one.
        String sign = Integer.toHexString((outTradeNo + fee + coins).hashCode());
        switch (port) {
            case "AliPayWapOrderSubmit":
                return Xml.reply(root, "#SUCCESS#", "PayUrl", server.url() + "pay/alipay");
            case "AliPaySignQuery":
                return Xml.reply(root, "#SUCCESS#", "SignString", sign);
            case "WeiXinH5OrderSubmit":
                return Xml.reply(root, "#SUCCESS#", "PayUrl", server.url() + "pay/weixin");
            default:
                return Xml.reply(root, "#SUCCESS#", "Appid", "wx0000000000000000", "Partnerid", "1000000001",
                        "Prepay_id", "wx" + outTradeNo, "Noncestr", Integer.toHexString(random.nextInt()),
                        "Timestamp", System.currentTimeMillis() / 1000, "Sign", sign, "Out_trade_no", outTradeNo);
        }
    }

    /** Test hook: the payment went through. Adds the order's coins to its member once. */
    public synchronized boolean markPaid(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order == null || order.paid) {
            return false;
        }
        order.paid = true;
        Member member = store.member(order.memberId);
        member.coins += order.coins;
        records.add(new Record(order.memberId, "Charge", outTradeNo, String.valueOf(order.fee), "充值" + order.coins + "知币"));
        return true;
    }

    /** Adds a record (expense or income) for a member, as other parts of the server spend or earn. */
    public synchronized void addRecord(String memberId, String kind, int amount, String remark) {
        records.add(new Record(memberId, kind, store.newId("D"), String.valueOf(amount), remark));
    }

    /** Whether the member has ever charged (a paid order or a charge record). */
    public synchronized boolean charged(String memberId) {
        return records.stream().anyMatch(r -> r.memberId.equals(memberId) && "Charge".equals(r.kind));
    }

    /** ChargeStatus "1" with the coins the first time a paid order is asked for, "2" after, "0" unpaid. */
    private synchronized String chargeStatus(ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        String no = in.getOrDefault("OrderID", in.getOrDefault("Out_Trade_No", in.getOrDefault("PayID", "")));
        Order order = orders.get(no);
        if (order == null || !order.memberId.equals(call.caller.memberId)) {
            return Xml.reply("ChargeStatusQueryToPack", "#FAILURE#$Order_None$", "ReturnText", "订单不存在");
        }
        String status = !order.paid ? "0" : order.reported ? "2" : "1";
        order.reported |= order.paid;
        return Xml.reply("ChargeStatusQueryToPack", "#SUCCESS#", "ChargeStatus", status,
                "ChargeAmount", order.paid ? order.coins : 0, "QueryIntervalTime", "3");
    }

    // ------------------------------------------------------------------ records

    private synchronized String browse(String port, String kind, ServerStandIn.Call call) {
        Map<String, String> in = call.xml();
        int cursor = parse(in.get("CursorLocation"));
        int size = Math.max(1, parse(in.get("PageSize")));
        String memberId = call.caller.memberId;
        List<Record> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.memberId.equals(memberId) && r.kind.equals(kind)) {
                mine.add(r);
            }
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int monthAmount = 0;
        StringBuilder items = new StringBuilder();
        for (Record r : mine) {
            if (r.time.startsWith(month)) {
                monthAmount += parse(r.amount);
            }
        }
        for (int i = cursor; i < Math.min(mine.size(), cursor + size); i++) {
            Record r = mine.get(i);
            items.append('<').append(kind).append('>');
            if ("Withdraw".equals(kind)) {
                items.append(Xml.element("WithdrawID", r.id)).append(Xml.element("Amount", r.amount))
                        .append(Xml.element("WithdrawTime", r.time)).append(Xml.element("StepFlag", r.remark));
            } else {
                items.append(Xml.element("DetailID", r.id)).append(Xml.element("AccountingDateTime", r.time))
                        .append(Xml.element("TradeAmount", r.amount)).append(Xml.element("TradeRemark", r.remark));
            }
            items.append("</").append(kind).append('>');
        }
        String initTime = in.getOrDefault("InitTime", "");
        return Xml.reply(port + "ToPack", "#SUCCESS#", "MemberID", memberId,
                "This" + "Month" + kind + "Amount", monthAmount,
                "InitTime", initTime.isEmpty() ? String.valueOf(System.currentTimeMillis()) : initTime,
                "CursorLocation", Math.min(mine.size(), cursor + size),
                kind + "s", items.toString());
    }

    // ------------------------------------------------------------------ withdraw

    private synchronized String withdrawCheck(Member m, Map<String, String> in) {
        int amount = parse(in.get("Amount"));
        String root = "WithdrawCheckToPack";
        if (!withdrawAccounts.containsKey(m.memberId)) {
            return Xml.reply(root, "#FAILURE#$AccountNone_Error$", "ReturnText", "请先绑定提现微信账号");
        }
        if (m.realName.isEmpty()) {
            return Xml.reply(root, "#FAILURE#$Withdraw_NoCert$", "ReturnText", "提现需先完成真人认证");
        }
        if (frozen.getOrDefault(m.memberId, 0) > 0) {
            return Xml.reply(root, "#FAILURE#$Withdraw_Waiting$", "ReturnText", "您有一笔提现正在审核中，请耐心等待");
        }
        if (amount <= 0 || amount > m.income) {
            return Xml.reply(root, "#FAILURE#$OverMaxAmount_Error$", "ReturnText", "提现金额超过可提现余额");
        }
        return Xml.reply(root, "#SUCCESS#", "CertImageURL", m.iconImage);
    }

    private synchronized String withdrawSubmit(Member m, Map<String, String> in) {
        int amount = parse(in.get("Amount"));
        if (amount <= 0 || amount > m.income || !withdrawAccounts.containsKey(m.memberId)) {
            return Xml.reply("WithdrawSubmitToPack", "#FAILURE#$OverMaxAmount_Error$", "ReturnText", "提现金额超过可提现余额");
        }
        String picPath = in.getOrDefault("PicPath", "");
        if (!picPath.startsWith(store.url + "files/") || store.file(picPath.substring((store.url + "files/").length())) == null) {
            return Xml.reply("WithdrawSubmitToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "请上传提现自拍照片");
        }
        m.income -= amount;
        frozen.merge(m.memberId, amount, Integer::sum);
        records.add(new Record(m.memberId, "Withdraw", store.newId("W"), String.valueOf(amount), "审核中"));
        return Xml.reply("WithdrawSubmitToPack", "#SUCCESS#");
    }

    // ------------------------------------------------------------------ binding

    /** Test hook: the last auth code sent to this phone for this member (null if none). */
    public synchronized String authCode(String memberId, String phone) {
        return authCodes.get(memberId + ":" + phone);
    }

    private synchronized String sendAuthCode(Member m, Map<String, String> in) {
        String phone = in.getOrDefault("PhoneNumber", "");
        String root = "AuthCodeSendToPack";
        if (!phone.matches("1\\d{10}")) {
            return Xml.reply(root, "#FAILURE#$AuthCode_Error_Normal$", "ReturnText", "请输入正确的手机号");
        }
        String key = m.memberId + ":" + phone;
        int sends = authCodeSends.merge(key, 1, Integer::sum);
        if (sends > 5) {
            return Xml.reply(root, "#FAILURE#$AuthCode_Error_Special$", "ReturnText", "验证码发送过于频繁，请明天再试");
        }
        authCodes.put(key, String.format("%06d", random.nextInt(1000000)));
        return Xml.reply(root, "#SUCCESS#");
    }

    private synchronized String bind(Member m, Map<String, String> in) {
        String platform = in.getOrDefault("Platform", "");
        String account = in.getOrDefault("Account", "");
        String root = "MemberAccountBindToPack";
        if ("PhoneNumber".equals(platform)) {
            String phone = account.replaceFirst("^\\(\\+\\d+\\)", "");
            String code = in.getOrDefault("AuthCode", "");
            String password = in.getOrDefault("PassWord", "");
            if (!code.isEmpty()) {
                if (!code.equals(authCodes.get(m.memberId + ":" + phone))) {
                    return Xml.reply(root, "#FAILURE#$AuthCode_Error$", "ReturnText", "验证码错误");
                }
                Member other = store.memberByPhone(phone);
                if (other != null && other != m) {
                    return Xml.reply(root, "#FAILURE#$Phone_Bound$", "ReturnText", "该手机号已绑定其他账号");
                }
                authCodes.remove(m.memberId + ":" + phone);
                m.phone = phone;
            } else if (password.isEmpty() || phone.isEmpty() || !phone.equals(m.phone)) {
                // setting the password needs the phone verified by a code first
                return Xml.reply(root, "#FAILURE#$Parameter_Error$", "ReturnText", "请先验证手机号");
            } else {
                m.password = password;
                m.wrongPasswords = 0;
            }
            return Xml.reply(root, "#SUCCESS#", "Platform", platform, "OpenID", m.phone, "Nickname", m.phone);
        }
        if (!"QQ".equals(platform) && !"WeChat".equals(platform) || account.isEmpty()) {
            return Xml.reply(root, "#FAILURE#$Parameter_Error$", "ReturnText", "参数错误");
        }
        for (Map.Entry<String, Map<String, String[]>> e : bindings.entrySet()) {
            String[] bound = e.getValue().get(platform);
            if (bound != null && bound[0].equals(account) && !e.getKey().equals(m.memberId)) {
                return Xml.reply(root, "#FAILURE#$Account_Bound$", "ReturnText", "该账号已绑定其他用户");
            }
        }
        String nickname = in.getOrDefault("Nickname", "");
        bindings.computeIfAbsent(m.memberId, k -> new LinkedHashMap<>()).put(platform, new String[]{account, nickname});
        return Xml.reply(root, "#SUCCESS#", "Platform", platform, "OpenID", account, "Nickname", nickname);
    }

    private String checkPassword(Member m, Map<String, String> in) {
        String refusal = LoginHandlers.wrongPassword("PhoneNumberPasswordCheckToPack", m, in.getOrDefault("Password", ""));
        return refusal != null ? refusal : Xml.reply("PhoneNumberPasswordCheckToPack", "#SUCCESS#");
    }

    private static int parse(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
