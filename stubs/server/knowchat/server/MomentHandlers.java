// Stand-in server: moments (动态) with photos, likes, comments and replies, stored per member and listed
// newest first, paged; another member's like or comment sends the author a dynamic notice (DynamicPublishCheck,
// DynamicIncrease, DynamicBrowse, DynamicPraise, DynamicDetailBrowse, DynamicCommentBrowse, DynamicCommentIncrease,
// DynamicCommentDelete, DynamicReplyBrowse, DynamicDelete).
package knowchat.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MomentHandlers {

    public static final int PAGE_SIZE = 10;
    public static final int COMMENT_PAGE_SIZE = 20;
    public static final int REPLY_PAGE_SIZE = 30;
    /** Replies sent along with each comment in a comment page. */
    public static final int INLINE_REPLIES = 1;
    /** The official account whose notices tell an author of likes and comments on a moment. */
    static final String DYNAMIC_NOTICES = "0000001003";

    public static final class Moment {
        public final String id;
        public final String memberId;
        public final String content;
        public final List<String> pictures;
        public final long time;
        public final Set<String> likers = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        public Moment(String id, String memberId, String content, List<String> pictures, long time) {
            this.id = id;
            this.memberId = memberId;
            this.content = content;
            this.pictures = pictures;
            this.time = time;
        }
    }

    public static final class Comment {
        public final String id;
        public final String memberId;
        public final String content;
        /** Top-level comment this one replies to; empty for a top-level comment. */
        public final String parentId;
        public final String toMemberId;

        public Comment(String id, String memberId, String content, String parentId, String toMemberId) {
            this.id = id;
            this.memberId = memberId;
            this.content = content;
            this.parentId = parentId;
            this.toMemberId = toMemberId;
        }
    }

    public static final class Video {
        public final String id;
        public final String memberId;
        public final String coverUrl;
        public final Set<String> likers = new LinkedHashSet<>();

        public Video(String id, String memberId, String coverUrl) {
            this.id = id;
            this.memberId = memberId;
            this.coverUrl = coverUrl;
        }
    }

    static void register(ServerStandIn server) {
        Store store = server.store;
        server.on("PersonVideoBrowse", call -> {
            Map<String, String> in = call.xml();
            String target = in.getOrDefault("MemberID", "");
            int page = parse(in.get("CursorLocation"));
            List<Video> list = new ArrayList<>();
            synchronized (store) {
                for (Video video : store.videos) {
                    if (target.isEmpty() || video.memberId.equals(target)) {
                        list.add(video);
                    }
                }
            }
            StringBuilder items = new StringBuilder();
            int end = Math.min(list.size(), (page + 1) * PAGE_SIZE);
            for (int i = page * PAGE_SIZE; i < end; i++) {
                Video video = list.get(i);
                items.append("<MemberVideo>").append(Xml.element("VideoID", video.id))
                        .append(Xml.element("VideoMemberID", video.memberId)).append(Xml.element("CoverURL", video.coverUrl))
                        .append(Xml.element("BePraisedNumber", video.likers.size())).append(Xml.element("AuditFlag", 1))
                        .append(Xml.element("VideoType", 1)).append("</MemberVideo>");
            }
            return Xml.reply("PersonVideoBrowseToPack", "#SUCCESS#", "CursorLocation", page + 1, "InitTime", "",
                    "IsListEnd", end >= list.size() ? "Yes" : "No", "MemberVideos", items);
        });
        server.on("DynamicPublishCheck", call -> {
            boolean passed = call.caller != null && !call.caller.forbidden;
            return Xml.reply("DynamicPublishCheckToPack", "#SUCCESS#", "CheckPassed", passed ? "Yes" : "No",
                    "UseAlert", "Yes", "TipText", passed ? "" : "你的账号已被禁止发布动态");
        });
        server.on("DynamicIncrease", call -> {
            Map<String, String> in = call.xml();
            List<String> pictures = all(call.body, "Picture");
            String content = in.getOrDefault("Content", "");
            if (call.caller == null || (content.isEmpty() && pictures.isEmpty())) {
                return Xml.reply("DynamicIncreaseToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "动态内容不能为空");
            }
            Moment moment = new Moment(store.newId("D"), call.caller.memberId, content, pictures, System.nanoTime());
            synchronized (store) {
                store.moments.add(0, moment);
            }
            return Xml.reply("DynamicIncreaseToPack", "#SUCCESS#", "DynamicID", moment.id);
        });
        server.on("DynamicBrowse", call -> {
            Map<String, String> in = call.xml();
            String target = in.getOrDefault("MemberID", "");
            String me = in.getOrDefault("MyMemberID", "");
            int page = parse(in.get("Page"));
            List<Moment> list = new ArrayList<>();
            synchronized (store) {
                for (Moment moment : store.moments) {
                    if (target.isEmpty() || moment.memberId.equals(target)) {
                        list.add(moment);
                    }
                }
            }
            StringBuilder items = new StringBuilder();
            for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
                items.append(moment(store, list.get(i), me));
            }
            return Xml.reply("DynamicBrowseToPack", "#SUCCESS#", "Page", page + 1, "Cursor", "",
                    "ExtraInfo", "", "Dynamics", items);
        });
        server.on("DynamicPraise", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null || call.caller == null) {
                return Xml.reply("DynamicPraiseToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            boolean liked = false;
            synchronized (store) {
                if ("Yes".equals(in.get("Praise"))) {
                    liked = moment.likers.add(call.caller.memberId);
                } else {
                    moment.likers.remove(call.caller.memberId);
                }
            }
            if (liked && !moment.memberId.equals(call.caller.memberId)) {
                NoticeHandlers.pushNotice(server, DYNAMIC_NOTICES, moment.memberId, "#DCN#$DynamicPraise$",
                        "<DynamicPraise>" + Xml.element("DynamicID", moment.id)
                        + Xml.element("Praiser", call.caller.memberId) + Xml.element("MemberID", moment.memberId)
                        + Xml.element("PraiserNickName", call.caller.nickname) + Xml.element("PraiserIconImage", call.caller.iconImage)
                        + Xml.element("CoverImageSmall", moment.pictures.isEmpty() ? "" : moment.pictures.get(0))
                        + Xml.element("DynamicIntroduction", moment.content) + "</DynamicPraise>");
            }
            return Xml.reply("DynamicPraiseToPack", "#SUCCESS#", "PraiseCount", moment.likers.size());
        });
        server.on("DynamicDetailBrowse", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicDetailBrowseToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            String me = call.caller == null ? "" : call.caller.memberId;
            return Xml.reply("DynamicDetailBrowseToPack", "#SUCCESS#", "Dynamic", momentFields(store, moment, me),
                    "AttentionState", store.following(me).contains(moment.memberId) ? "Yes" : "No");
        });
        server.on("DynamicCommentBrowse", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicCommentBrowseToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            int page = parse(in.get("PageIndex"));
            StringBuilder items = new StringBuilder();
            synchronized (store) {
                List<Comment> top = new ArrayList<>();
                for (Comment comment : moment.comments) {
                    if (comment.parentId.isEmpty()) {
                        top.add(0, comment);
                    }
                }
                for (int i = page * COMMENT_PAGE_SIZE; i < Math.min(top.size(), (page + 1) * COMMENT_PAGE_SIZE); i++) {
                    Comment comment = top.get(i);
                    List<Comment> replies = replies(moment, comment.id);
                    StringBuilder inline = new StringBuilder();
                    for (int r = 0; r < Math.min(INLINE_REPLIES, replies.size()); r++) {
                        inline.append(comment(store, replies.get(r), "Reply"));
                    }
                    String row = comment(store, comment, "Comment");
                    items.append(row, 0, row.length() - "</Comment>".length())
                            .append(Xml.element("HasMoreReplies", replies.size() > INLINE_REPLIES ? 1 : 0))
                            .append("<Replies>").append(inline).append("</Replies></Comment>");
                }
            }
            return Xml.reply("DynamicCommentBrowseToPack", "#SUCCESS#", "PageIndex", page + 1, "PageToken", "",
                    "Comments", items);
        });
        server.on("DynamicReplyBrowse", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicReplyBrowseToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            int page = parse(in.get("PageIndex"));
            StringBuilder items = new StringBuilder();
            synchronized (store) {
                List<Comment> replies = replies(moment, in.getOrDefault("CommentID", ""));
                for (int i = page * REPLY_PAGE_SIZE; i < Math.min(replies.size(), (page + 1) * REPLY_PAGE_SIZE); i++) {
                    items.append(comment(store, replies.get(i), "Reply"));
                }
            }
            return Xml.reply("DynamicReplyBrowseToPack", "#SUCCESS#", "PageIndex", page + 1,
                    "Replies", items);
        });
        server.on("DynamicCommentIncrease", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicCommentIncreaseToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            if (call.caller == null || call.caller.forbidden) {
                return Xml.reply("DynamicCommentIncreaseToPack", "#FAILURE#$DynamicCommentIncrease_Forbid$",
                        "ReturnText", "你已被禁止评论");
            }
            Comment comment = new Comment(store.newId("C"), call.caller.memberId, in.getOrDefault("Content", ""),
                    in.getOrDefault("ParentCommentID", ""), in.getOrDefault("ToMemberID", ""));
            synchronized (store) {
                moment.comments.add(comment);
            }
            if (!moment.memberId.equals(call.caller.memberId)) {
                Member to = store.member(comment.toMemberId);
                com.google.gson.JsonObject body = new com.google.gson.JsonObject();
                body.addProperty("dynamicID", moment.id);
                body.addProperty("memberID", moment.memberId);
                body.addProperty("coverImageSmall", moment.pictures.isEmpty() ? "" : moment.pictures.get(0));
                body.addProperty("dynamicIntroduction", moment.content);
                body.addProperty("commentID", comment.id);
                body.addProperty("commenter", call.caller.memberId);
                body.addProperty("commentText", comment.content);
                body.addProperty("commenterNickname", call.caller.nickname);
                body.addProperty("commenterIconImageSmall", call.caller.iconImage);
                body.addProperty("byCommentID", comment.parentId);
                body.addProperty("byCommenter", comment.toMemberId);
                body.addProperty("byCommenterNickname", to == null ? "" : to.nickname);
                NoticeHandlers.pushNotice(server, DYNAMIC_NOTICES, moment.memberId, "#DCN#$DynamicComment$", body.toString());
            }
            return Xml.reply("DynamicCommentIncreaseToPack", "#SUCCESS#", "CommentID", comment.id);
        });
        server.on("DynamicCommentDelete", call -> {
            Map<String, String> in = call.xml();
            Moment moment = find(store, in.getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicCommentDeleteToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            String commentId = in.getOrDefault("CommentID", "");
            synchronized (store) {
                moment.comments.removeIf(c -> c.id.equals(commentId) || c.parentId.equals(commentId));
            }
            return Xml.reply("DynamicCommentDeleteToPack", "#SUCCESS#", "CommentCount", moment.comments.size());
        });
        server.on("DynamicDelete", call -> {
            Moment moment = find(store, call.xml().getOrDefault("DynamicID", ""));
            if (moment == null) {
                return Xml.reply("DynamicDeleteToPack", "#FAILURE#$DynamicNotExist$", "ReturnText", "该动态已被删除");
            }
            if (call.caller == null || !moment.memberId.equals(call.caller.memberId)) {
                return Xml.reply("DynamicDeleteToPack", "#FAILURE#$Parameter_Error$", "ReturnText", "只能删除自己的动态");
            }
            synchronized (store) {
                store.moments.remove(moment);
            }
            return Xml.reply("DynamicDeleteToPack", "#SUCCESS#");
        });
    }

    static Moment find(Store store, String id) {
        synchronized (store) {
            for (Moment moment : store.moments) {
                if (moment.id.equals(id)) {
                    return moment;
                }
            }
        }
        return null;
    }

    private static List<Comment> replies(Moment moment, String commentId) {
        List<Comment> replies = new ArrayList<>();
        for (Comment comment : moment.comments) {
            if (comment.parentId.equals(commentId)) {
                replies.add(comment);
            }
        }
        return replies;
    }

    private static String moment(Store store, Moment moment, String me) {
        return "<Dynamic>" + momentFields(store, moment, me) + "</Dynamic>";
    }

    private static String momentFields(Store store, Moment moment, String me) {
        Member author = store.member(moment.memberId);
        StringBuilder pictures = new StringBuilder("<Pictures>");
        for (String url : moment.pictures) {
            pictures.append(Xml.element("Picture", url));
        }
        return Xml.element("DynamicID", moment.id) + Xml.element("MemberID", moment.memberId)
                + Xml.element("Nickname", author == null ? "" : author.nickname)
                + Xml.element("Gender", author == null ? "" : author.gender)
                + Xml.element("IconImage", author == null ? "" : author.iconImage)
                + Xml.element("Content", moment.content) + pictures.append("</Pictures>")
                + Xml.element("PraiseState", moment.likers.contains(me) ? "Yes" : "No")
                + Xml.element("PraiseCount", moment.likers.size())
                + Xml.element("CommentCount", moment.comments.size());
    }

    private static String comment(Store store, Comment comment, String tag) {
        Member author = store.member(comment.memberId);
        Member to = store.member(comment.toMemberId);
        return "<" + tag + ">" + Xml.element("CommentID", comment.id) + Xml.element("MemberID", comment.memberId)
                + Xml.element("Nickname", author == null ? "" : author.nickname)
                + Xml.element("Content", comment.content)
                + Xml.element("ToNickname", to == null ? "" : to.nickname) + "</" + tag + ">";
    }

    private static List<String> all(String xml, String tag) {
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
        while (matcher.find()) {
            values.add(matcher.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return values;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
