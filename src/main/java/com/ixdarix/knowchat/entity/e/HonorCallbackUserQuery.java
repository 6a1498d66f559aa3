/*
 * Sends one server query built from a member id, an anchor id and an invitation code, and reads
 * the XML reply back into a new instance of the same class. buildRequestUrl and buildXml together
 * form the outgoing request. The static parseResponse fills a fresh object with the reply fields:
 * the inherited returnFlag and returnText, plus isCallBack, nickname and coverImage.
 */
package com.ixdarix.knowchat.entity.e;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.BaseEntity;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class HonorCallbackUserQuery extends BaseEntity{

	public String memberId;
	public String anchorId;
	public String invitationCode;

	public HonorCallbackUserQuery(){}

	public HonorCallbackUserQuery(String memberId,String anchorId, String invitationCode){
		this.memberId = memberId;
		this.anchorId = anchorId;
		this.invitationCode = invitationCode;
	}

	public String buildRequestUrl() {
		// A random UUID with its dashes removed and upper-cased gives 32 hex characters, and each
		// call makes a new one, so two calls never return the same URL.
		String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
		return ServerConfig.serverHost + ServerConfig.serverPath + "PortCall?Unid=" + unid + "&Port=HonorCallbackUserQuery";
	}


	public String buildXml() {
		StringBuffer sbXml = new StringBuffer();

		sbXml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
		sbXml.append("<HonorCallbackUserQueryOnPack>");
		// Field values are inserted as they are, so a null field is written as the text null.
		sbXml.append("<MemberID>" + memberId + "</MemberID>");
		sbXml.append("<AnchorID>" + anchorId + "</AnchorID>");
		sbXml.append("<InvitationCode>" + invitationCode + "</InvitationCode>");

		sbXml.append("</HonorCallbackUserQueryOnPack>");

		return sbXml.toString();
	}


	public static HonorCallbackUserQuery parseResponse(String xml) {
		HonorCallbackUserQuery entity = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes());
			parser.setInput(inStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for events that are not tags, and only START_TAG compares it.
				String tagName = parser.getName();
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// START_DOCUMENT is the parser's first event, so the entity exists before
						// any START_TAG branch writes into it.
						entity = new HonorCallbackUserQuery();
						break;
					case XmlPullParser.START_TAG:
						if ("ReturnFlag".equals(tagName)) {
							// nextText reads the element's text and leaves the parser on its
							// END_TAG, which the following next call then passes.
							entity.returnFlag = parser.nextText();
						}else if("ReturnText".equals(tagName)) {
							entity.returnText = parser.nextText();
						} else if("IsCallBack".equals(tagName)) {
							entity.isCallBack = parser.nextText();
						} else if("Nickname".equals(tagName)) {
							entity.nickname = parser.nextText();
						} else if("CoverImage1".equals(tagName)) {
							// The reply tag CoverImage1 fills coverImage, and tags not listed here
							// are skipped.
							entity.coverImage = parser.nextText();
						}
						break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any failure, including a null input that fails in getBytes, discards the fields read
			// so far and returns null.
			return null;
		}
		return entity;
	}

	/**
	 * These reply fields are set only by parseResponse and stay null on an instance built by a
	 * constructor.
	 */
	public String isCallBack;
	public String nickname;
	public String coverImage;
}
