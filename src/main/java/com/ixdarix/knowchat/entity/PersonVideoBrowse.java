/*
 * Requests a page of one member's videos on behalf of another member and parses the reply into a
 * PersonVideoBrowse whose memberVideos list holds MemberVideo items. The caller supplies its own
 * ID, the viewed member's ID, a cursor position and an init time, posts buildRequestXml to
 * buildRequestUrl, and passes the reply to the static parse. Alongside the list, parse reads back
 * CursorLocation, InitTime and IsListEnd into a new instance.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 查询个人视频
 */
public class PersonVideoBrowse  extends BaseEntity{

	/** 消息编号*/
	public String code = "25_112";
	/** 自身会员ID*/
	public String myMemberId = "";
	/** 会员ID*/
	public String memberId = "";
	/** 初始光标位置*/
	public int cursorLocation;
	/** 初始更新时间*/
	public String initTime = "";
	/** 是否是最后一页*/
	public String isListEnd = "";
	
	/** 视频列表*/
	public ArrayList<MemberVideo> memberVideos;
	
	/**
	 * Used by parse. memberVideos stays null until a MemberVideos element closes, so a reply
	 * without that container yields a null list.
	 */
	public PersonVideoBrowse(){
		
	}
	
	/**
     * PersonVideoBrowse构造方法
     * @param uid 自身会员ID
     * @param pm 会员ID
	 * @param cl 初始光标位置
	 * @param initTime 初始更新时间
     */
	public PersonVideoBrowse(String uid, String pm, int cl, String initTime) {
		
		this.myMemberId = uid;
		this.memberId = pm;
		this.cursorLocation = cl;
		this.initTime = initTime;
	}
	
	public String buildRequestUrl() {

		// Each call produces a fresh 32-character upper-case hex Unid.
		String uuid = UUID.randomUUID().toString();
    	uuid = uuid.replaceAll("-", "").toUpperCase();
	    return ServerConfig.serverUrl + ServerConfig.portPath
	            + "PortCall?Unid=" + uuid + "&Port=PersonVideoBrowse";
	}

	public String buildRequestXml() {

		// MemberID carries pm and MyMemberID carries uid. For example, uid "7", pm "9", cl 20 and
		// initTime "" give
		// <MemberID>9</MemberID><MyMemberID>7</MyMemberID><CursorLocation>20</CursorLocation><InitTime></InitTime>
		// inside the root.
		StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<PersonVideoBrowseOnPack>");
        sb.append("<MemberID>" + memberId + "</MemberID>");
        sb.append("<MyMemberID>" + myMemberId + "</MyMemberID>");
        sb.append("<CursorLocation>" + cursorLocation + "</CursorLocation>");
        sb.append("<InitTime>" + initTime + "</InitTime>");
        sb.append("</PersonVideoBrowseOnPack>");
        return sb.toString();
	}
	
	public static PersonVideoBrowse parse(String xml){
		
		// obj is assigned only after the loop finishes, so null signals that parsing failed.
		PersonVideoBrowse obj = null;
    	
    	try {

        	XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(in, "utf-8");
            
            int eventType = parser.getEventType();        //获得事件类型
            PersonVideoBrowse pvb = null;
        	MemberVideo memberVideo = null;
        	ArrayList<MemberVideo> memberVideos = null;
            String tagName = "";   //保存节点名称
            
            // 通过事件类型，确定解析进度，直到文档被解析完毕
            while (eventType != XmlPullParser.END_DOCUMENT) {
            	
            	// The name is read before the switch for every event. It is null for
            	// START_DOCUMENT, which no branch compares against, and for END_TAG it is the
            	// closing element's name.
            	tagName = parser.getName();        // 获取解析的节点名称
                switch(eventType){
                
                    case XmlPullParser.START_DOCUMENT:    
                    	
                    	pvb = new PersonVideoBrowse();
                        // 开始解析
                        break;
                    
                    case XmlPullParser.START_TAG: 
                    	
                        if ("ReturnFlag".equals(tagName)) {
                        	
                        	pvb.returnFlag = parser.nextText();
                        } else if ("ReturnText".equals(tagName)) {
                        	
                        	pvb.returnText = parser.nextText();
                        } else if ("CursorLocation".equals(tagName)) {
                        	
                        	// The parsed object starts at the int default 0, so a reply without
                        	// CursorLocation leaves 0.
                        	pvb.cursorLocation = NumberUtils.parseInt(parser.nextText());
                        } else if ("InitTime".equals(tagName)) {
                        	
                        	pvb.initTime = parser.nextText();
                        } else if ("MemberVideos".equals(tagName)) {

                        	memberVideos = new ArrayList<MemberVideo>();
                        } else if ("MemberVideo".equals(tagName)) {
                        	
                        	memberVideo = new MemberVideo();
                        } else if ("CoverURL".equals(tagName)) {
                        	
                        	// A video leaf outside a MemberVideo finds memberVideo null, and the
                        	// exception makes parse return null.
                        	memberVideo.coverUrl = parser.nextText();
                        } else if ("VideoID".equals(tagName)) {
                        	
                        	memberVideo.videoId = parser.nextText();
                        } else if ("VideoMemberID".equals(tagName)) {
                            
                            memberVideo.videoMemberId = parser.nextText();
                        } else if ("BePraisedNumber".equals(tagName)) {
                        	
                        	memberVideo.bePraisedNumber = NumberUtils.parseCount(parser.nextText());
                        // 审核标识为"0"时置为true
                        } else if ("AuditFlag".equals(tagName)) {
                        	
                        	// Only the exact text "0" gives true. Values such as "1", "" or " 0"
                        	// give false.
                        	memberVideo.auditPending = "0".equals(parser.nextText());
                        } else if ("VideoType".equals(tagName)) {
                        	
                        	memberVideo.videoType = NumberUtils.parseInt(parser.nextText());
                        } else if ("IsListEnd".equals(tagName)) {
                        	
                        	pvb.isListEnd = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:                                           
                    	
                        // Leaf end tags were consumed through nextText and never reach this case.
                        // A MemberVideo outside MemberVideos finds the list null and fails the
                        // parse.
                        if ("MemberVideo".equals(tagName)) {
                            // 添加到列表
                            memberVideos.add(memberVideo);
                            // 并且释放
                            memberVideo = null;                    
                        } else if ("MemberVideos".equals(tagName)) {
                        	
                        	pvb.memberVideos = memberVideos;
                        }
                        break;
                }
                
                eventType = parser.next();
            }
            // The result is published only after END_DOCUMENT, so an exception partway through
            // leaves obj null.
            obj = pvb;
        } catch (Exception e) {
        	obj = null;
        }
        return obj;
	}
}
