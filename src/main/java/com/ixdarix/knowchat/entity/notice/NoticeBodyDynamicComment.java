/*
 * Holds a notice that someone commented on a dynamic, built from either a JSON or an XML string
 * and written back out by the network packer held by AppContainer. parse tries JSON first and
 * passes the same text to parseXml when anything in the JSON path throws. Both image fields are
 * resolved through ImageUrlUtils on either path. getNoticeMainRemark fills an empty commentType on
 * first use, and getNotifyContentText reuses that remark, so both texts share the cached type.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.SpannableString;
import android.util.Xml;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.ImageUrlUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 类描述：评论动态通知报文
 */
public class NoticeBodyDynamicComment extends NoticeBody {
    //动态ID
    public String dynamicID = "";
    //此动态属于[memberID]的动态
    public String memberID = "";
    //封面缩略图
    public String coverImageSmall = "";
    //动态简介
    public String dynamicIntroduction = "";
    //评论ID
    public String commentID = "";
    //评论人
    public String commenter = "";
    //评论内容
    public String commentText = "";
    //评论人昵称
    public String commenterNickname = "";
    //评论人头像缩略图
    public String commenterIconImageSmall = "";
    //受评人评论ID
    public String byCommentID = "";
    //受评人
    public String byCommenter = "";
    //受评人内容
    public String byCommentText = "";
    //受评人昵称
    public String byCommenterNickname = "";
    //跳转路由地址
    public String routeUrl = "";
    //评论类型：0-评论了你，1-回复了你的评论，2-回复了他人的评论；为空时按受评人推算
    public String commentType = "";
    //通知超时时间
    public String noticeOverTime = "";

    /**
     * Private, so instances come only from parse or parseXml; it stamps the type tag that marks
     * this body as a dynamic comment.
     */
    private NoticeBodyDynamicComment() {
        noticeType = "#DCN#$DynamicComment$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        // An empty commentType is derived once and written back into the field, so later calls
        // skip this block. For example, an empty byCommenter gives "0", a byCommenter equal to the
        // current member ID gives "1", and any other byCommenter gives "2".
        if(StringUtils.isEmpty(commentType))
        {
            // The derived type depends on who is signed in when the remark is first built; a later
            // change of member does not recompute it, because the field is no longer empty.
            String chatId = UserManager.getMemberID();
            if(StringUtils.isEmpty(byCommenter))
                commentType = "0";
            else if(byCommenter.equals(chatId))
                commentType = "1";
            else
                commentType = "2";
        }
        // The commenter's nickname is prefixed to a fixed phrase. For type "2" the replied-to
        // nickname is inserted after @, and any type outside "0" to "2" falls back to the "评论了你"
        // wording.
        String remark = commenterNickname;
        if("0".equals(commentType))
            return remark + "评论了你";
        else if("1".equals(commentType))
            return remark + "回复了你的评论";
        else if("2".equals(commentType))
            return remark + "回复了@"+byCommenterNickname+"的评论";
        else
            return remark + "评论了你";
    }

    @Override
    public String getNotifyContentText(Context context) {
        // Calling this also runs the commentType derivation if no remark has been built yet.
        return getNoticeMainRemark(context);
    }

    /**
     * Transient, so Java serialisation and Gson skip it. The weak reference lets a cached span of
     * commentText be reclaimed, so readers must handle a cleared or null reference.
     */
    public transient WeakReference<SpannableString> commentTextSpannableStr;
    @Expose(serialize = false)
    public boolean isCommentTextContainsEmoji = true;

    /**
     * Accepts either format. Valid JSON fills every field through optString, which yields an empty
     * string for any missing key; text the JSON path rejects is retried as XML.
     */
    public static NoticeBodyDynamicComment parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            NoticeBodyDynamicComment obj = new NoticeBodyDynamicComment();
            obj.dynamicID = json.optString("dynamicID");
            obj.memberID = json.optString("memberID");
            obj.coverImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("coverImageSmall"));
            obj.dynamicIntroduction = json.optString("dynamicIntroduction");
            obj.commentID = json.optString("commentID");
            obj.commenter = json.optString("commenter");
            obj.commentText = json.optString("commentText");
            obj.commenterNickname = json.optString("commenterNickname");
            obj.commenterIconImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("commenterIconImageSmall"));
            obj.byCommentID = json.optString("byCommentID");
            obj.byCommenter = json.optString("byCommenter");
            obj.byCommentText = json.optString("byCommentText");
            obj.byCommenterNickname = json.optString("byCommenterNickname");
            obj.commentType = json.optString("commentType");

            obj.noticeOverTime = json.optString("noticeOverTime");
            obj.routeUrl = json.optString("routeUrl");
            return obj;
        } catch (Exception e) {
            // Any exception falls back to XML, so malformed JSON and a genuine XML body take the
            // same route, and the result may be null.
            return parseXml(content);
        }
    }

    /**
     * Walks the XML events once, copying the text of each recognised element into the matching
     * field. Elements with other names are skipped, and fields that are absent keep their
     * empty-string defaults.
     */
    private static NoticeBodyDynamicComment parseXml(String content) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
            NoticeBodyDynamicComment obj = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        obj = new NoticeBodyDynamicComment();
                        break;

                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Element names are matched case-sensitively; all are capitalised except
                        // routeUrl, which must appear in lower camel case.
                        if ("DynamicID".equals(name)) {
                            obj.dynamicID = parser.nextText();
                        } else if ("MemberID".equals(name)) {
                            obj.memberID = parser.nextText();
                        } else if ("CoverImageSmall".equals(name)) {
                            obj.coverImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
                        } else if ("DynamicIntroduction".equals(name)) {
                            obj.dynamicIntroduction = parser.nextText();
                        } else if ("CommentID".equals(name)) {
                            obj.commentID = parser.nextText();
                        } else if ("Commenter".equals(name)) {
                            obj.commenter = parser.nextText();
                        } else if ("CommentText".equals(name)) {
                            obj.commentText = parser.nextText();
                        } else if ("CommenterNickname".equals(name)) {
                            obj.commenterNickname = parser.nextText();
                        } else if ("CommenterIconImageSmall".equals(name)) {
                            obj.commenterIconImageSmall = ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
                        }else if ("ByCommentID".equals(name)) {
                            obj.byCommentID = parser.nextText();
                        } else if ("ByCommenter".equals(name)) {
                            obj.byCommenter = parser.nextText();
                        }else if ("ByCommenterNickname".equals(name)) {
                            obj.byCommenterNickname = parser.nextText();
                        }else if ("ByCommentText".equals(name)) {
                            obj.byCommentText = parser.nextText();
                        } else if ("CommentType".equals(name)) {
                            obj.commentType =  parser.nextText();
                        } else if ("NoticeOverTime".equals(name)) {
                            obj.noticeOverTime = parser.nextText();
                        }else if ("routeUrl".equals(name)) {
                            obj.routeUrl = parser.nextText();
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        break;
                }
                eventType = parser.next();
            }
            return obj;
        } catch (Exception e) {
            // Any parse or read error discards the partly filled object and returns null, so
            // callers must check the result.
            return null;
        }
    }
}
