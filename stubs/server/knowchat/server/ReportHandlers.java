// Stand-in server: reports (举报) of members and of calls, stored with their type, text and uploaded files
// (KnowReportTypeConfigBrowse and the call report-type ports, KnowReportIncrease, ChatCallReport,
// ConsumeChatCallReport).
package knowchat.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReportHandlers {

    public static final class Report {
        /** "Member" for a member report, the call type for a call report, "Consume" for a call report's voucher used
         *  (its type code is then the call type and its text the business id). */
        public final String kind;
        public final String reporterId;
        /** Reported member, or the call id of a call report. */
        public final String target;
        public final String typeCode;
        public final String text;
        public final List<String> files;

        Report(String kind, String reporterId, String target, String typeCode, String text, List<String> files) {
            this.kind = kind;
            this.reporterId = reporterId;
            this.target = target;
            this.typeCode = typeCode;
            this.text = text;
            this.files = files;
        }
    }

    /** Report types: code and name; "120" is "other". */
    static final String[][] TYPES = {{"101", "色情低俗"}, {"102", "骚扰谩骂"}, {"103", "诈骗钱财"}, {"104", "虚假资料"}, {"120", "其他"}};

    static void register(ServerStandIn server) {
        Store store = server.store;
        for (String port : new String[]{"KnowReportTypeConfigBrowse", "CAChatCallReportTypeConfigBrowse",
                "OfferCallReportTypeConfigBrowse", "ProvideChatCallReportTypeConfigBrowse"}) {
            server.on(port, call -> {
                StringBuilder types = new StringBuilder();
                for (String[] type : TYPES) {
                    types.append("<ReportType>").append(Xml.element("TypeCode", type[0]))
                            .append(Xml.element("TypeName", type[1])).append("</ReportType>");
                }
                return Xml.reply(port + "ToPack", "#SUCCESS#", "ReportTypes", types);
            });
        }
        server.on("KnowReportIncrease", call -> {
            Map<String, String> in = call.xml();
            if (call.caller == null) {
                return Xml.reply("KnowReportIncreaseToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "参数错误");
            }
            synchronized (store) {
                store.reports.add(new Report(in.getOrDefault("ReportType", ""), call.caller.memberId,
                        in.getOrDefault("BeInformer", ""), in.getOrDefault("ReportTypeCode", ""),
                        in.getOrDefault("ReportText", ""), all(call.body, "ReportImage")));
            }
            return Xml.reply("KnowReportIncreaseToPack", "#SUCCESS#", "ReturnText", "投诉成功");
        });
        server.on("ChatCallReport", call -> {
            Map<String, String> in = call.xml();
            if (call.caller == null || call.caller.forbidden) {
                return Xml.reply("ChatCallReportToPack", "#FAILURE#$Report_Forbid$", "ReturnText", "你已被限制投诉");
            }
            List<String> files = new ArrayList<>();
            if (!in.getOrDefault("FilePath", "").isEmpty()) {
                files.add(in.get("FilePath"));
            }
            synchronized (store) {
                store.reports.add(new Report(in.getOrDefault("ReportType", ""), call.caller.memberId,
                        in.getOrDefault("CallID", ""), in.getOrDefault("TypeCode", ""), in.getOrDefault("Content", ""), files));
            }
            return Xml.reply("ChatCallReportToPack", "#SUCCESS#");
        });
        server.on("ConsumeChatCallReport", call -> {
            Map<String, String> in = call.xml();
            if (call.caller == null) {
                return Xml.reply("ConsumeChatCallReportToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "参数错误");
            }
            synchronized (store) {
                store.reports.add(new Report("Consume", call.caller.memberId, in.getOrDefault("CallID", ""),
                        in.getOrDefault("ReportType", ""), in.getOrDefault("BussID", ""), List.of()));
            }
            return Xml.reply("ConsumeChatCallReportToPack", "#SUCCESS#");
        });
    }

    private static List<String> all(String xml, String tag) {
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
        while (matcher.find()) {
            values.add(matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return values;
    }
}
