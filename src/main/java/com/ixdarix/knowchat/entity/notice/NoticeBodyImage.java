/*
 * Base for chat image notices. getSubclassInstance picks one of three concrete bodies by image
 * source type. parse fills whichever concrete class the caller names, reading JSON first and XML
 * when that throws. Both URLs go through ImageUrlUtils, and every subclass shares the fixed "[图片]"
 * display text unless it overrides it.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.util.Xml;

import com.ixdarix.knowchat.utils.ImageUrlUtils;

import java.io.ByteArrayInputStream;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 类描述：聊天图片通知报文
 */
public abstract class NoticeBodyImage extends NoticeBody {
	/**小图url*/
	public String normalSmallImageUrl = "";
	/** 大图url */
	public String normalBigImageUrl = "";
	/**通话ID*/
	public String callID="";
	
	/**图片来源类型*/
	public String imageSourceType ="";
	@Expose
	public String rmdContent ="";
	@Expose
	public String beRmdContent ="";

	@Expose(serialize=false)
	public int [] smallImageViewSize;
	
	/**
	 * 按图片来源类型创建对应的子类实例
	 * @param normalSmallImageUrl 小图URL
	 * @param normalBigImageUrl 大图URL
	 * @param callID 通话ID
	 * @param type 图片来源类型
	 * @return NoticeBodyImage实例
	 */
	public static NoticeBodyImage getSubclassInstance(String normalSmallImageUrl, String normalBigImageUrl, String callID, String type){
		// Chooses by exact, case-sensitive string match. The two CA types give a consume-call
		// image, and the two Provide types give a provide-call image. Anything else, including
		// null, gives a person image that receives only the two URLs.
		if ("CAChatAudio".equals(type) ||
			"CAChatVideo".equals(type)){
			return new NoticeBodyConsumeCallImage(normalSmallImageUrl, normalBigImageUrl, callID, type);
		}else if("ProvideChatAudio".equals(type) || 
				"ProvideChatVideo".equals(type)){
			return new NoticeBodyProvideCallImage(normalSmallImageUrl, normalBigImageUrl, callID, type);
		}
		return new NoticeBodyPersonImage(normalSmallImageUrl, normalBigImageUrl);
	}

	/**
	 * 解析NoticeBodyImage实例
	 * @param clazz 类
	 * @param content 报文内容
	 * @return NoticeBodyImage实例
	 */
	public static NoticeBodyImage parse(Class<?> clazz,String content) {
		try {
			JSONObject json = new JSONObject(content);
			// The caller's class is created by reflection, so it needs an accessible no-argument
			// constructor. If the class cannot be created or cast, the exception sends the content
			// to parseXml, which hits the same step and returns null.
			NoticeBodyImage pack = (NoticeBodyImage) Class.forName(clazz.getName()).newInstance();
			pack.normalSmallImageUrl = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("normalSmallImageUrl"));
			pack.normalBigImageUrl = ImageUrlUtils.getInstance().resolveImageUrl(json.optString("normalBigImageUrl"));
			pack.callID = json.optString("callID");
			pack.imageSourceType = json.optString("imageSourceType");
			pack.rmdContent = json.optString("rmdContent");
			pack.beRmdContent = json.optString("beRmdContent");
			return pack;
		} catch (Exception e) {
			return parseXml(clazz,content);
		}
	}

	private static NoticeBodyImage parseXml(Class<?> clazz,String content) {
		try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(content.getBytes()), "utf-8");
			
			NoticeBodyImage pack=null;
			int eventType=parser.getEventType();

			while(eventType!=XmlPullParser.END_DOCUMENT){
				switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					pack=(NoticeBodyImage) Class.forName(clazz.getName()).newInstance();
					break;

				case XmlPullParser.START_TAG:
					String name=parser.getName();
					// The URL and ID tags are capitalised, while rmdContent and beRmdContent are
					// matched in lower camel case, as in JSON.
					if("NormalSmallImageUrl".equals(name)){
						pack.normalSmallImageUrl=ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
					}else if("NormalBigImageUrl".equals(name)){
						pack.normalBigImageUrl=ImageUrlUtils.getInstance().resolveImageUrl(parser.nextText());
					}else if("CallID".equals(name)){
						pack.callID=parser.nextText();
					}else if("ImageSourceType".equals(name)){
						pack.imageSourceType=parser.nextText();
					}else if("rmdContent".equals(name)){
						pack.rmdContent=parser.nextText();
					}else if("beRmdContent".equals(name)){
						pack.beRmdContent=parser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:

					break;
				}

				eventType=parser.next();
			}
			return pack;
		} catch (Exception e) {
			// Returns null on any error.
			return null;
		}
	}

	@Override
	public String getNoticeMainRemark(Context context) {
		return "[图片]";
	}

	@Override
	public String getNotifyContentText(Context context) {
		return "[图片]";
	}
}
