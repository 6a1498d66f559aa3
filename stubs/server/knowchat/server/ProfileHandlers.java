// Stand-in server: a member's own centre and reports of where a member is
// (PersonalCentreInformationQuery, MemberLocationReport, MemberCityReport).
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
