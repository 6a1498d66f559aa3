// Stand-in server: a member's own centre, reports of where a member is and the medals of the honour wall
// (PersonalCentreInformationQuery, MemberLocationReport, MemberCityReport, MemberPackageDetailBrowse).
package knowchat.server;

import java.util.List;
import java.util.Map;

final class ProfileHandlers {

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("PersonalCentreInformationQuery", call -> {
            Member member = store.member(call.xml().getOrDefault("MemberID", ""));
            if (member == null) {
                return Xml.reply("PersonalCentreInformationQueryToPack", "#FAILURE#$User_None$", "ReturnText", "账号不存在");
            }
            List<String> visitors = store.visitors.getOrDefault(member.memberId, List.of());
            return Xml.reply("PersonalCentreInformationQueryToPack", "#SUCCESS#",
                    "MemberID", member.memberId, "Nickname", member.nickname, "IconImage", member.iconImage,
                    "AttentionCount", store.following(member.memberId).size(),
                    "FansCount", store.fans(member.memberId).size(),
                    "FriendCount", store.friends(member.memberId).size(),
                    "VisitorCount", visitors.size());
        });
        server.on("MemberLocationReport", call -> {
            Map<String, String> in = call.xml();
            Member member = store.member(in.getOrDefault("MemberID", ""));
            if (member != null) {
                member.longitude = in.getOrDefault("Longitude", "");
                member.latitude = in.getOrDefault("Latitude", "");
            }
            return Xml.reply("MemberLocationReportToPack", member == null ? "#FAILURE#$User_None$" : "#SUCCESS#");
        });
        server.on("MemberPackageDetailBrowse", call -> {
            Map<String, String> in = call.xml();
            Member member = store.member(in.getOrDefault("MemberID", ""));
            if (member == null) {
                return "{\"ReturnFlag\":\"#FAILURE#$User_None$\",\"ReturnText\":\"账号不存在\"}";
            }
            com.google.gson.JsonArray props = new com.google.gson.JsonArray();
            synchronized (store) {
                for (String[] medal : "Medal".equals(in.get("PropsType")) ? member.medals : List.<String[]>of()) {
                    com.google.gson.JsonObject prop = new com.google.gson.JsonObject();
                    prop.addProperty("PropsName", medal[0]);
                    prop.addProperty("PropsImgUrl", medal[1]);
                    prop.addProperty("PropsDesc", medal[2]);
                    props.add(prop);
                }
            }
            com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
            reply.addProperty("ReturnFlag", "#SUCCESS#");
            reply.addProperty("ReturnText", "");
            reply.add("MemberPackageDetailDtoPacks", props);
            return reply.toString();
        });
        server.on("MemberCityReport", call -> {
            Map<String, String> in = call.xml();
            Member member = store.member(in.getOrDefault("MemberID", ""));
            if (member != null) {
                member.city = in.getOrDefault("City", "");
            }
            return Xml.reply("MemberCityReportToPack", member == null ? "#FAILURE#$User_None$" : "#SUCCESS#");
        });
    }
}
