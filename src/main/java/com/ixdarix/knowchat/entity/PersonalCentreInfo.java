/*
 * Fetches the personal centre summary for one member: profile basics, role and certification
 * states, counts of friends, fans, visitors and gifts, and per-channel contact flags and prices.
 * buildRequestUrl and buildRequestXml form the request, and the static parse turns the flat reply
 * into a new instance. Every value is kept as the raw string the server sent, with no numeric
 * conversion, and any field missing from the reply stays null.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人中心信息
 */
public class PersonalCentreInfo extends BaseEntity {
	
    /** 消息编号 */
    public final String code = "16_152";
    
    /** 会员ID */
    public String memberId;
    
    /** 昵称 */
    public String nickname;
    
    /** 会员头像*/
    public String iconImage;
    
    /** 角色类型 */
    public String roleType;
    
    /** 角色等级 */
    public String roleLevel;
    
    /** 身份认证 */
    public String certState;
    /** 职称等级 */
    public String titleLevel;
    /** VIP状态*/
    public String vipStatus;
    
    /** 好友数 */
    public String friendCount;
    /** 新朋友数 */
    public String newFriendCount;
    /** 粉丝数 */
    public String fansCount;
    /** 新粉丝数 */
    public String newFansCount;
    /** 关注数 */
    public String attentionCount;
    /** 访客数*/
    public String visitorCount;
    /** 新访客数*/
    public String newVisitorCount;
    /** 礼物数 */
    public String receiveGiftCount;
    /** 新礼物数 */
    public String newReceiveGiftCount;
    
    /** 消息可发起联系标识*/
    public String messageEnabled;
    /** 消息联系价格*/
    public String messagePrice;
    /** 视频可发起联系标识*/
    public String videoEnabled;
    /** 视频联系价格*/
    public String videoPrice;
    /** 语音可发起联系标识*/
    public String audioEnabled;
    /** 语音联系价格*/
    public String audioPrice;
    /** 邀约未读消息数*/
    public String inviteNoread;

	/**
	 * 构造方法
	 */
	public PersonalCentreInfo() {
		
	}
	
	/**
	 * 构造方法
	 * @param mid 会员ID
	 */
	public PersonalCentreInfo(String mid) {
		// Only memberId is needed to build the request. parse does not fill this instance; it
		// returns a separate one.
		this.memberId = mid;
	}

	/**
     * 获取协议请求URL
    */
    public String buildRequestUrl() {
        // Each call produces a fresh 32-character upper-case hex Unid.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "").toUpperCase();
        // The port name is PersonalCentreInformationQuery, which is not the class name.
        return ServerConfig.serverUrl + ServerConfig.portPath + "PortCall?Unid=" + uuid + "&Port=PersonalCentreInformationQuery";
    }

    
    /**
     * 组建协议报文以获取请求数据
     * @return
     */
    public String buildRequestXml() {
        
        // memberId is inserted without escaping. For mid "42" the body ends in
        // <PersonalCentreInformationQueryOnPack><MemberID>42</MemberID></PersonalCentreInformationQueryOnPack>.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<PersonalCentreInformationQueryOnPack>");
        sb.append("<MemberID>" + memberId + "</MemberID>");
        sb.append("</PersonalCentreInformationQueryOnPack>");
        return sb.toString();
    }
    
    /**
     * 解析返回xml
     * @param xml 返回xml文本
     * @return PersonalCentreInfo
     */
     public static PersonalCentreInfo parse(String xml) {
         // obj stays null on any failure, so callers must check for null before reading fields.
         PersonalCentreInfo obj = null;
         try {
             XmlPullParser parser = Xml.newPullParser();
             // 初始化解析源
             ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
             // getBytes uses the platform default charset, which on Android is UTF-8, matching the
             // encoding passed here.
             parser.setInput(in, "utf-8");
             // 获得事件类型
             int eventType = parser.getEventType();
             
             // 保存节点名称 
             String tagName = "";   
             // 解析结果对象
             PersonalCentreInfo pci = null;
             
             // 通过事件类型，确定解析进度，直到文档被解析完毕
             while(eventType != XmlPullParser.END_DOCUMENT) {
            	 
                 // 获取解析的节点名称
                 tagName = parser.getName();        
                 // Only START_DOCUMENT and START_TAG do work. The reply is flat, and every field
                 // is a leaf read whole through nextText, so end tags and text fall through to
                 // default.
                 switch(eventType) {
                 	// 文件开始
                     case XmlPullParser.START_DOCUMENT:
                         // 开始解析，初始化解析结果对象
                         pci = new  PersonalCentreInfo();
                         break;
                      // 起始节点    
                     case XmlPullParser.START_TAG:
                    	 
                         // Names match case-sensitively. For example, an element named VipStatus
                         // would not match VIPStatus and would leave vipStatus null.
                         if ("ReturnFlag".equals(tagName)) {//返回代码
                           	pci.returnFlag = parser.nextText();
                         } else if ("ReturnText".equals(tagName)) {//返回信息
                        	pci.returnText = parser.nextText(); 
                        } else if ("DownloadUrl".equals(tagName)) {//下载地址
                           	// downloadUrl, like returnFlag and returnText, is an inherited field,
                           	// not one declared in this class.
                           	pci.downloadUrl = parser.nextText();
                        } else if ("MemberID".equals(tagName)) {//会员ID
                           	pci.memberId = parser.nextText();
                        } else if ("Nickname".equals(tagName)) {//昵称
                           	pci.nickname = parser.nextText();
                        } else if ("IconImage".equals(tagName)) {//会员头像
                            pci.iconImage = parser.nextText();
                        } else if ("RoleType".equals(tagName)) {//角色类型
                           	pci.roleType = parser.nextText();
                        } else if ("RoleLevel".equals(tagName)) {//角色等级
                           	pci.roleLevel = parser.nextText();
                        } else if ("TitleLevel".equals(tagName)) {//职称等级
                            pci.titleLevel = parser.nextText();
                        } else if ("CertState".equals(tagName)) {//身份认证
                        	pci.certState = parser.nextText();
                        } else if ("VIPStatus".equals(tagName)) {//VIP状态
                          	pci.vipStatus = parser.nextText();
                        } else if ("FriendCount".equals(tagName)) {//好友数
                           	// Counts stay text. An empty element gives "" rather than "0", so
                           	// callers that do arithmetic must convert the value and handle both.
                           	pci.friendCount = parser.nextText();
                        } else if ("NewFriendCount".equals(tagName)) {//新朋友数
                           	pci.newFriendCount = parser.nextText();
                        } else if ("FansCount".equals(tagName)) {//粉丝数
                           	pci.fansCount = parser.nextText();
                        } else if ("NewFansCount".equals(tagName)) {//新粉丝数
                           	pci.newFansCount = parser.nextText();
                        } else if ("AttentionCount".equals(tagName)) {//关注数
                           	pci.attentionCount = parser.nextText();
                        } else if ("VisitorCount".equals(tagName)) {//访客数
                           	pci.visitorCount = parser.nextText();
                        } else if ("NewVisitorCount".equals(tagName)) {//新访客数
                          	pci.newVisitorCount = parser.nextText();
                        } else if ("ReceiveGiftCount".equals(tagName)) {//收到礼数
                           	pci.receiveGiftCount = parser.nextText();
                        } else if ("NewReceiveGiftCount".equals(tagName)) {//新收到礼数
                           	pci.newReceiveGiftCount = parser.nextText();
                        } 
                        else if ("MessageEnabled".equals(tagName)) {//消息可发起联系标识
                           	// Each enabled flag and price pair is stored separately, so a price
                           	// can be present while its flag says the channel is off.
                           	pci.messageEnabled = parser.nextText();
                        } else if ("MessagePrice".equals(tagName)) {//消息联系价格
                           	pci.messagePrice = parser.nextText();
                        } else if ("VideoEnabled".equals(tagName)) {//视频可发起联系标识
                           	pci.videoEnabled = parser.nextText();
                        } else if ("VideoPrice".equals(tagName)) {//视频联系价格
                           	pci.videoPrice = parser.nextText();
                        } else if ("AudioEnabled".equals(tagName)) {//语音可发起联系标识
                           	pci.audioEnabled = parser.nextText();
                        } else if ("AudioPrice".equals(tagName)) {//语音联系价格
                           	pci.audioPrice = parser.nextText();
                        }  else if ("InviteNoread".equals(tagName)) {//邀约未读消息数
                            pci.inviteNoread = parser.nextText();
                        }
                     	break;
                    
                     default:
                    	 
                         break;
  
                 }
                 // 获取下一个事件类型
                 eventType = parser.next();
             }
             // 赋值解析结果
             obj = pci;
         } 
         catch (Exception e) {
        	 // Any exception discards the partly filled pci and returns null.
        	 obj = null;
         }
         return obj;
         
     }

}
