/*
 * Requests pages of guard records for one member and reads the replies. A caller builds an
 * instance from memberId, initTime and a cursor, then calls buildPortUrl and buildXml with the
 * same portType, from 1 to 5, to get the endpoint and the request body. The reply XML goes through
 * parse. parse returns a new instance with the tips text, icon image, paging fields and the list
 * of GuardPerson entries, or null if reading fails.
 */
package com.ixdarix.knowchat.entity.notice.guard;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.BaseEntity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class GuardBrowse extends BaseEntity {

	public String memberId;
	
	public String initTime;
	
	public String cursorLocation;
	
	public String tipsText;
	
	public String guardIconImage;
	
	public List<GuardPerson> guardPersons;
	
	
	public GuardBrowse(){
		
	}
	
	/**
	 * The cursor is kept as text because buildXml writes it straight into the CursorLocation
	 * element; a cursor of 20 is stored as "20".
	 */
	public GuardBrowse(String memberId, String initTime, int cursor){
		this.memberId = memberId;
		this.initTime = initTime;
		this.cursorLocation = "" + cursor;
	}
	
	public String buildPortUrl(int portType){
		// Each call makes a new random Unid: a UUID with the hyphens removed and the letters
		// upper-cased, giving 32 hex characters.
		String unid = UUID.randomUUID().toString().replaceAll("-","").toUpperCase() ;
		String portUrl = "";
		switch (portType) {
		case 1:
			// 男-最新待关注记录浏览
			portUrl = 
					ServerConfig.baseUrl + ServerConfig.portPath +
					"PortCall?Unid=" + unid + "&Port=" + "MaleWaitGuardBrowse";
			break;
		case 2:
			// 男-正在关注记录浏览
			portUrl = 
					ServerConfig.baseUrl + ServerConfig.portPath +
					"PortCall?Unid=" + unid + "&Port=" + "MaleGuardingBrowse";
			break;
		case 3:
			// 男-被关注最新记录浏览
			portUrl = 
					ServerConfig.baseUrl + ServerConfig.portPath +
					"PortCall?Unid=" + unid + "&Port=" + "MaleLastestGuardBrowse";
			break;
		case 4:
			// 女-最新待关注记录浏览
			portUrl = 
					ServerConfig.baseUrl + ServerConfig.portPath +
					"PortCall?Unid=" + unid + "&Port=" + "FemaleWaitGuardBrowse";
			break;
		case 5:
			// 女-被关注最新记录浏览
			portUrl = 
					ServerConfig.baseUrl + ServerConfig.portPath +
					"PortCall?Unid=" + unid + "&Port=" + "FemaleLastestGuardBrowse";
			break;
		// Any portType outside 1 to 5 leaves portUrl empty, so the caller gets an empty string
		// back.
		default:
			break;
		}
		return portUrl;
	}

	public String buildXml(int portType){
		String handlerName = "";
		switch (portType) {
		case 1:
			// 男-最新待关注记录浏览
			handlerName = "MaleWaitGuardBrowseOnPack";
			break;
		case 2:
			// 男-正在关注记录浏览
			handlerName = "MaleGuardingBrowseOnPack";
			break;
		case 3:
			// 男-被关注最新记录浏览
			handlerName = "MaleLastestGuardBrowseOnPack";
			break;
		case 4:
			// 女-最新待关注记录浏览
			handlerName = "FemaleWaitGuardBrowseOnPack";
			break;
		case 5:
			// 女-被关注最新记录浏览
			handlerName = "FemaleLastestGuardBrowseOnPack";
			break;
		// For any other portType the handler name stays empty and the root element has no name, so
		// pass the same 1 to 5 value used for buildPortUrl.
		default:
			break;
		}
		StringBuffer sb = new StringBuffer();
		// Each root element name is the matching port name from buildPortUrl with OnPack appended.
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
				.append("<" + handlerName + ">")
				.append("<MemberID>" + memberId + "</MemberID>")
				.append("<InitTime>" + initTime + "</InitTime>")
				.append("<CursorLocation>" + cursorLocation + "</CursorLocation>")
				.append("</" + handlerName + ">");
		return sb.toString();
	}
	
	public static GuardBrowse parse(String xml){
		
		GuardBrowse entity = null;
		
		// The list and the current person live outside the loop because their start and end tags
		// arrive as separate events.
		List<GuardPerson> guardPersons = null;
		GuardPerson guardPerson = null;
		
		try {
			XmlPullParser xmlParser = Xml.newPullParser();  
			ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
			xmlParser.setInput(is, "utf-8");
			// only handed out once the whole document was read
			GuardBrowse parsed = null;
			int eventType = xmlParser.getEventType();   
            while (eventType != XmlPullParser.END_DOCUMENT) {  
                switch (eventType) {  
                case XmlPullParser.START_DOCUMENT:  
                	// The instance exists from the first event, so top-level tags such as
                	// ReturnFlag can be written into it as they arrive.
                	parsed = new GuardBrowse();
                    break;  
                case XmlPullParser.START_TAG:  
                	String startNodeName = xmlParser.getName();
                	if("ReturnFlag".equals(startNodeName)){
                		parsed.returnFlag = xmlParser.nextText();
                	}else if("ReturnText".equals(startNodeName)){
                		parsed.returnText = xmlParser.nextText();
                	}else if("TipsText".equals(startNodeName)){
                		parsed.tipsText = xmlParser.nextText();
                	}else if("GuardIconImage".equals(startNodeName)){
                		parsed.guardIconImage = xmlParser.nextText();
                	}else if("InitTime".equals(startNodeName)){
                		parsed.initTime = xmlParser.nextText();
                	}else if("CursorLocation".equals(startNodeName)){
                		parsed.cursorLocation = xmlParser.nextText();
                	}else if("GuardPersons".equals(startNodeName)){
                		// A fresh list is made each time GuardPersons opens; it is attached to the
                		// result only on the matching end tag below.
                		guardPersons = new ArrayList<GuardPerson>();
                		
                	}else if("GuardPerson".equals(startNodeName)){
                		// <GuardPerson>
                		guardPerson = new GuardPerson();
                		
                	} else if("MemberID".equals(startNodeName)){
                		// <MemberID>
                		if(guardPerson != null){
                			guardPerson.memberId = xmlParser.nextText();
                		}
                		
                	} else if("Nickname".equals(startNodeName)){
                		// <Nickname>
                		guardPerson.nickname = xmlParser.nextText();
                		
                	} else if("IconImage".equals(startNodeName)){
                		// <IconImage>
                		guardPerson.iconImage = xmlParser.nextText();
                		
                	} else if("OnLineStatus".equals(startNodeName)){
                		// <OnLineStatus>
                		guardPerson.onLineStatus = xmlParser.nextText();
                		
                	} else if("DescText".equals(startNodeName)){
                		// <DescText>
                		guardPerson.descText = xmlParser.nextText();
                		
                	}
                    break;  
                case XmlPullParser.END_TAG:  
                	String endNodeName = xmlParser.getName(); 
                	// Each closing GuardPerson tag appends the person built since its opening tag.
                	if("GuardPerson".equals(endNodeName)){
                		// </GuardPerson>
                		guardPersons.add(guardPerson);
                	} else if("GuardPersons".equals(endNodeName)){
                		// </GuardPersons>
                		parsed.guardPersons = guardPersons;
                	}
                    break;  
                default:  
                    break;  
                }
                
                eventType = xmlParser.next();  
            }  
            entity = parsed;
            
		} catch (Exception e) {
			
		}
         	
		// Any exception, such as malformed XML or a null input, skips the assignment above and
		// leaves entity null, so callers must check for null before reading fields.
		return entity;
	}
}
