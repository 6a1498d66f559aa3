/*
 * Builds a request that checks a member's phone number and password. The class does not extend
 * BaseEntity and has no parse method, so it only produces the URL and the XML body. The phone
 * number and password pass through XmlEscapeUtils.escape before insertion, while memberId is
 * inserted as is.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

import java.util.UUID;

/**
 *  手机号码验证
 */
public class PhoneNumberPasswordCheck {

	/** 消息编号 */
	public final String code = "16_153";
	/** 会员ID */
	public String memberId = "";
	/** 手机号码*/
	public String phoneNumber = "";
	/** 密码*/
	public String password = "";
	
	public PhoneNumberPasswordCheck(String memberid, String phonenumber, String password) {
		this.memberId = memberid;
		this.phoneNumber = phonenumber;
		this.password = password;
	}
	
	/**
	 * 获取协议请求URL
	 */
	public String buildRequestUrl() {
		// Each call produces a fresh 32-character upper-case hex Unid.
		String uuid = UUID.randomUUID().toString();
		uuid = uuid.replaceAll("-", "").toUpperCase();
		return ServerConfig.serverUrl + ServerConfig.portPath + "PortCall?Unid=" + uuid + "&Port=PhoneNumberPasswordCheck";
	}
	
	/**
	 * 组建协议报文以获取请求数据
	 * @return
	 */
	public String buildRequestXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sb.append("<PhoneNumberPasswordCheckOnPack>");
		sb.append("<MemberID>" + memberId + "</MemberID>");
		sb.append("<PhoneNumber>" + XmlEscapeUtils.escape(phoneNumber) + "</PhoneNumber>");
		sb.append("<Password>" + XmlEscapeUtils.escape(password) + "</Password>");
		sb.append("</PhoneNumberPasswordCheckOnPack>");
		return sb.toString();
	}
}
