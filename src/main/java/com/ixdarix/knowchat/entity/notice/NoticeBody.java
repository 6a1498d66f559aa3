/*
 * Base type for notice bodies, and the parser that picks a concrete body class from a notice type
 * string. Types starting with #CMD# go to a command table and all others to a common table. Each
 * table matches the whole type string exactly and calls that class's static parse. An unknown type
 * is logged and yields null, as does an empty type.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.network.NetworkPackable;
import com.ixdarix.knowchat.utils.LogUtil;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 通知内容类型基类, 使用的时候自行分别区分其负责的类型
 * 
 */
public abstract class NoticeBody implements NetworkPackable {

	/**
	 * Each subclass sets this in its constructor; Notice copies it into its own noticeType when a
	 * new notice is built.
	 */
	public String noticeType = "";

	/**
	 * Returns the serialized body stored in Notice.noticeBody; despite the name, a subclass may
	 * return JSON, as NoticeBodyAudioIllegal does.
	 */
	public abstract String getXml();

	public abstract String getNotifyContentText(Context context);

	public abstract String getNoticeMainRemark(Context context);

	/**
     * 通过通知类型返回消息体实例
     *
     * @param noticeType 通知类型
     * @param xml 通知消息体具体内容
     * @return 对应的消息体实例
     */
	public static NoticeBody parse(String noticeType, String xml) {
		if (StringUtils.isEmpty(noticeType)) return null;
		
		// Only the prefix chooses the table, so a command type whose exact name is not in the
		// command table returns null even if the common table lists it.
		if (noticeType.startsWith("#CMD#")) {
			return parseCMDNoticeBody(noticeType, xml);
		} else {
			return parseCommonNoticeBody(noticeType, xml);
		}
	}

	/**
	 * 解析命令通知消息体,返回消息体实例
	 *
	 * @param noticeType   命令类型
	 * @param xml 通知消息体具体内容
	 * @return 通知消息体实例
	 */
	private static NoticeBody parseCMDNoticeBody(String noticeType, String xml) {
		// Unlike the common table, an empty xml is not rejected here; it is passed on to the body
		// parser.
		if (StringUtils.isEmpty(noticeType)) return null;

		NoticeBody noticeBodyObj = null;

		// These are the only command types handled. Any other command is logged and yields null.
		if ("#CMD#$UserLoginForbid$".equals(noticeType)) {// 用户禁止登录通知
			noticeBodyObj = NoticeBodyUserLoginForbid.parse(xml);
		} else if ("#CMD#$AudioIllegal$".equals(noticeType)) {//语音留言拦截通知
			noticeBodyObj = NoticeBodyAudioIllegal.parse(xml);
		} else {
			LogUtil.log("NoticeBody Parse Error UnSupport NoticeType=" + noticeType);
		}

		return noticeBodyObj;
	}

	/**
	 * 解析普通通知消息体,返回消息体实例
	 * 
	 * @param noticeType   通知类型
	 * @param xml 通知消息体具体内容
	 * @return 通知消息体实例
	 */
	private static NoticeBody parseCommonNoticeBody(String noticeType, String xml) {
		// An empty body yields null before any type is matched.
		if (StringUtils.isEmpty(noticeType) || StringUtils.isEmpty(xml)) return null;

		NoticeBody noticeBodyObj = null;

		if ("#KTN#$KnowTeamNotice$".equals(noticeType)) {// 知心团队通知
			noticeBodyObj = NoticeBodyKnowTeam.parse(xml);
		} else if ("#ICN#$IncomeNotice$".equals(noticeType)) {//收入变动通知
			noticeBodyObj = NoticeBodyIncome.parse(xml);
		} else if ("#RMD#$RemindNotice$".equals(noticeType)) {//提醒通知
			noticeBodyObj = NoticeBodyRemind.parse(xml);
		} else if ("#DCN#$DynamicComment$".equals(noticeType)) {//动态被留言
			noticeBodyObj = NoticeBodyDynamicComment.parse(xml);
		} else if ("#DCN#$DynamicPraise$".equals(noticeType)) {//动态被点赞
			noticeBodyObj = NoticeBodyDynamicPraise.parse(xml);
		} else if ("#VDN#$VideoComment$".equals(noticeType)) {//视频被留言
			noticeBodyObj = NoticeBodyVideoComment.parse(xml);
		} else if ("#VDN#$VideoPraise$".equals(noticeType)) {//视频被点赞
			noticeBodyObj = NoticeBodyVideoPraise.parse(xml);
		}else if ("#VDN#$VideoCommentPraise$".equals(noticeType)) {//视频留言被点赞
			noticeBodyObj = NoticeBodyVideoCommentPraise.parse(xml);
		}else if ("#PER#$PersonText$".equals(noticeType)) {//简单文字通知
			noticeBodyObj = NoticeBodyPersonText.parse(xml);
		} else if ("#PER#$PersonAudio$".equals(noticeType)) {//个人音频通知
			noticeBodyObj = NoticeBodyPersonAudio.parse(xml);
		} else if ("#PER#$PersonImage$".equals(noticeType)) {//个人图片通知
			noticeBodyObj = NoticeBodyPersonImage.parse(xml);
		} else if ("#CCN#$ConsumeCallImage$".equals(noticeType)) {
			noticeBodyObj = NoticeBodyConsumeCallImage.parse(xml);
		} else if ("#PCN#$ProvideCallImage$".equals(noticeType)) {
			noticeBodyObj = NoticeBodyProvideCallImage.parse(xml);
		} else if ("#TGN#$GiftNotice$".equals(noticeType)) {//礼物赠送通知
			noticeBodyObj = NoticeBodyGiftNotice.parse(xml);
		} else if ("#PLA#$PersonLocation$".equals(noticeType)) {//上报位置信息
			noticeBodyObj = NoticeBodyPersonLocation.parse(xml);
		} else if ("#PNS#$NoticePush$".equals(noticeType)) {//推送通知
			noticeBodyObj = NoticePushBody.parse(xml);
		} else if ("#WNC#$WarningNotice$".equals(noticeType)) {//警告通知
			noticeBodyObj = GreenWarming.parse(xml);
		}else if ("#NSH#$NoticeSmallHope$".equals(noticeType)) {
			noticeBodyObj = NoticeBodySmallHope.parse(xml);
		} else if ("#PNC#$PersonNoticeCall$".equals(noticeType)) {
			noticeBodyObj = NoticeBodyPersonNoticeCall.parse(xml);
		} else if ("#CMD#$AudioIllegal$".equals(noticeType)) {//语音留言拦截通知
			noticeBodyObj = NoticeBodyAudioIllegal.parse(xml);
		} else if ("FootCardType".equals(noticeType)) {
			noticeBodyObj = NoticeBodyFooter.parse(xml);
		}
		else {
			LogUtil.log("NoticeBody Parse Error UnSupport NoticeType=" + noticeType);
		}
		
		// Null here means either an unknown type, already logged, or a body class that failed to
		// parse.
		return noticeBodyObj;
	}

}
