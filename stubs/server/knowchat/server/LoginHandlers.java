// Stand-in server: accounts by phone or third-party id, passwords checked, member ids and session
// keys issued, profiles completed (PhoneLoginVest, PhoneLogin, AuthorizeUser*, InvitationDetailQuery,
// PersonAllModifyVest). XML in and out, as the packs write and parse them.
package knowchat.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LoginHandlers {

    static final String SUSPENDED = "#FAILURE#$SuspendRegistration$";

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("PhoneLoginVest", call -> {
            Map<String, String> in = call.xml();
            String token = in.getOrDefault("Token", "");
            String phone = token.startsWith("onekey:") ? token.substring("onekey:".length()) : in.getOrDefault("PhoneNumber", "");
            Member member = store.memberByPhone(phone);
            if (token.isEmpty()) {
                String refusal = checkPassword(member, in.getOrDefault("PassWord", ""));
                if (refusal != null) {
                    return refusal;
                }
            } else if (phone.isEmpty()) {
                return Xml.reply("PhoneLoginVestToPack", "#FAILURE#$Token_Error$", "ReturnText", "一键登录失败");
            }
            boolean register = member == null;
            if (register) {
                if (store.registrationSuspended) {
                    return Xml.reply("PhoneLoginVestToPack", SUSPENDED, "ReturnText", "注册通道暂时关闭，请稍后再试");
                }
                member = store.addMember();
                member.phone = phone;
                member.password = UUID.randomUUID().toString().substring(0, 8);
            }
            return login("PhoneLoginVestToPack", member, "IsRegister", register ? "Yes" : "No",
                    "PhoneNumber", member.phone, "PassWord", member.password);
        });
        server.on("PhoneLogin", call -> {
            Map<String, String> in = call.xml();
            Member member = store.memberByPhone(in.getOrDefault("PhoneNumber", ""));
            String refusal = checkPassword(member, in.getOrDefault("PassWord", ""));
            if (refusal != null) {
                return refusal;
            }
            return login("PhoneLoginToPack", member, "PhoneNumber", member.phone);
        });
        server.on("AuthorizeUserExistNew", call -> {
            Map<String, String> in = call.xml();
            Member member = store.memberByAuth(in.getOrDefault("UserType", ""), in.getOrDefault("UnionID", ""));
            return Xml.reply("AuthorizeUserExistNewToPack", "#SUCCESS#", "IsExist", member == null ? "No" : "Yes");
        });
        server.on("AuthorizeUserLoginNew", call -> {
            Map<String, String> in = call.xml();
            Member member = store.memberByAuth(in.getOrDefault("UserType", ""), in.getOrDefault("UnionID", ""));
            if (member == null) {
                return Xml.reply("AuthorizeUserLoginNewToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            if (store.phoneRequired && member.phone.isEmpty()) {
                return Xml.reply("AuthorizeUserLoginNewToPack", "#FAILURE#$Phone_None$", "ReturnText", "请先绑定手机号");
            }
            return login("AuthorizeUserLoginNewToPack", member);
        });
        server.on("InvitationDetailQuery", call -> {
            Member anchor = store.member(call.xml().getOrDefault("AnchorID", ""));
            if (anchor == null) {
                return Xml.reply("InvitationDetailQueryToPack", "#FAILURE#$Invitation_None$", "ReturnText", "无邀请信息");
            }
            return Xml.reply("InvitationDetailQueryToPack", "#SUCCESS#", "InvitationCode", anchor.invitationCode);
        });
        server.on("AuthorizeUserRegisterNew", call -> {
            Map<String, String> in = call.xml();
            if (store.registrationSuspended) {
                return Xml.reply("AuthorizeUserRegisterNewToPack", SUSPENDED, "ReturnText", "注册通道暂时关闭，请稍后再试");
            }
            Member member = store.memberByAuth(in.getOrDefault("UserType", ""), in.getOrDefault("UnionID", ""));
            if (member == null) {
                member = store.addMember();
                member.userType = in.getOrDefault("UserType", "");
                member.unionId = in.getOrDefault("UnionID", "");
                member.nickname = in.getOrDefault("NickName", "");
            }
            return Xml.reply("AuthorizeUserRegisterNewToPack", "#SUCCESS#", "MemberID", member.memberId);
        });
        server.on("PersonAllModifyVest", call -> {
            Map<String, String> in = call.xml();
            Member member = store.member(in.getOrDefault("MemberID", ""));
            if (member == null) {
                return Xml.reply("PersonAllModifyVestToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            String nickname = in.getOrDefault("Nickname", "");
            if (nickname.length() > 16) {
                return Xml.reply("PersonAllModifyVestToPack", "#FAILURE#$NickName_Error$", "ReturnText", "昵称不可用");
            }
            List<String> icons = new ArrayList<>();
            for (String tag : new String[]{"IconImage1", "IconImage2", "IconImage3"}) {
                String icon = in.getOrDefault(tag, "");
                if (!icon.isEmpty() && !icon.startsWith(server.url() + "files/")) {
                    return Xml.reply("PersonAllModifyVestToPack", "#FAILURE#$IconImage_Error$", "ReturnText", "头像不可用");
                }
                icons.add(icon);
            }
            synchronized (store) {
                if (!nickname.isEmpty()) {
                    member.nickname = nickname;
                }
                String gender = in.getOrDefault("Gender", "");
                if (!gender.isEmpty()) {
                    member.gender = gender;
                    member.perfectInfo = true;
                }
                member.birthDate = in.getOrDefault("BirthDate", member.birthDate);
                member.city = in.getOrDefault("City", member.city);
                if (!icons.get(2).isEmpty()) {
                    member.iconImage = icons.get(2);
                }
            }
            return Xml.reply("PersonAllModifyVestToPack", "#SUCCESS#");
        });
    }

    private static String checkPassword(Member member, String password) {
        if (member == null) {
            return Xml.reply("PhoneLoginToPack", "#FAILURE#$User_None$", "ReturnText", "该手机号尚未注册");
        }
        return wrongPassword("PhoneLoginToPack", member, password);
    }

    /** Null for the right password; else counts it wrong, and from the third wrong one in a row the account stays locked. */
    static synchronized String wrongPassword(String root, Member member, String password) {
        if (member.wrongPasswords < 3 && !member.password.isEmpty() && member.password.equals(password)) {
            member.wrongPasswords = 0;
            return null;
        }
        if (++member.wrongPasswords >= 3) {
            return locked(root);
        }
        return Xml.reply(root, "#FAILURE#$PassWord_Error$", "ReturnText", "密码错误，请重新输入");
    }

    private static String locked(String root) {
        return Xml.reply(root, "#FAILURE#$PassWord_WrongThree$", "ReturnText", "密码错误已达3次，请找回密码或稍后再试");
    }

    /** {"1006":{"hide":true}}: the member's hidden home modules. */
    static String moduleShowInfo(Member member) {
        com.google.gson.JsonObject modules = new com.google.gson.JsonObject();
        for (String code : member.hiddenModules) {
            com.google.gson.JsonObject module = new com.google.gson.JsonObject();
            module.addProperty("hide", true);
            modules.add(code, module);
        }
        return modules.toString();
    }

    /** The login reply every login pack reads, plus the pack's own tags. */
    static String login(String root, Member member, Object... extra) {
        if (member.forbidden) {
            return Xml.reply(root, "#FAILURE#$Login_ForbidPermanent$", "ReturnText", "该账号已被封禁");
        }
        if (member.cancelled) {
            return Xml.reply(root, "#FAILURE#$Login_Cancelled$", "ReturnText", "该账号已注销");
        }
        if (member.wrongPasswords >= 3) {
            return locked(root);
        }
        if (member.newDevice) {
            return Xml.reply(root, "#FAILURE#$LoginDeviceID_Change$", "ReturnText", "你正在新设备上登录，请先验证手机号");
        }
        Object[] tags = {
                "MemberID", member.memberId, "PortPassword", member.portPassword,
                "PerfectInfoFlag", member.perfectInfo ? "Yes" : "No", "Nickname", member.nickname,
                "Gender", member.gender, "City", member.city, "BirthDate", member.birthDate,
                "IconImage3", member.iconImage, "IsVisible", "Yes", "IsWhiteList", "No",
                "NIMTokenID", member.nimToken,
                "BeatHost", StartupHandlers.beatHost(), "BeatInterval", StartupHandlers.BEAT_INTERVAL,
                "CouponSwitch", "Yes", "MoudleShowInfo", moduleShowInfo(member),
                "ShowVideoFlag", member.showVideo ? "Yes" : "No", "ConsumeCallIdentifySwitch", member.consumeIdentify,
                "AcquireCallIdentifySwitch", member.acquireIdentify, "PickerCallIdentifySwitch", member.pickerIdentify};
        Object[] all = new Object[tags.length + extra.length];
        System.arraycopy(tags, 0, all, 0, tags.length);
        System.arraycopy(extra, 0, all, tags.length, extra.length);
        return Xml.reply(root, "#SUCCESS#", all);
    }
}
