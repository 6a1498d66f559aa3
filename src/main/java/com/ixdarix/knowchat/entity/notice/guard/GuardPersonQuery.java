/*
 * Asks the server for one member's guard details and reads the reply. The caller creates an
 * instance with a memberId, sends buildXml's body to buildQueryUrl's address, and passes the reply
 * to parse. parse returns a new instance holding returnFlag, returnText, gender and
 * guardIconImage, or null if anything throws.
 */
package com.ixdarix.knowchat.entity.notice.guard;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.BaseEntity;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class GuardPersonQuery extends BaseEntity {
	
	public String memberId;
	
	public String gender;
	
	public String guardIconImage;
	
	public GuardPersonQuery(){
		
	}
	
	public GuardPersonQuery(String memberId){
		this.memberId = memberId;
	}
	
	public String buildQueryUrl(){
		// Each call makes a fresh Unid from a random UUID, with the hyphens removed and the
		// letters in upper case.
		String unid = UUID.randomUUID().toString().replaceAll("-","").toUpperCase() ;
		String queryUrl = 
				ServerConfig.baseUrl + ServerConfig.portPath +
				"PortCall?Unid=" + unid + "&Port=" + "GuardPesonQuery";
		return queryUrl;
	}
	
	public String buildXml(){
		StringBuffer sb = new StringBuffer();
		// The root element name is the port name followed by OnPack, the same pattern GuardBrowse
		// uses.
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
				.append("<GuardPesonQueryOnPack>")
				.append("<MemberID>" + memberId + "</MemberID>")
				.append("</GuardPesonQueryOnPack>");
		return sb.toString();
	}
	
	public static GuardPersonQuery parse(String xml){
		
		GuardPersonQuery entity = null;
		try {
			XmlPullParser xmlParser = Xml.newPullParser();  
			ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes());
			xmlParser.setInput(is, "utf-8");
			// only handed out once the whole document was read
			GuardPersonQuery parsed = null;
			int eventType = xmlParser.getEventType();   
            while (eventType != XmlPullParser.END_DOCUMENT) {  
                switch (eventType) {  
                case XmlPullParser.START_DOCUMENT:  
                	parsed = new GuardPersonQuery();
                    break;  
                case XmlPullParser.START_TAG:  
                	String startNodeName = xmlParser.getName();
                	// Only these four tags are read; every other element is stepped over, and end
                	// tags are ignored.
                	if("ReturnFlag".equals(startNodeName)){
                		parsed.returnFlag = xmlParser.nextText();
                	}else if("ReturnText".equals(startNodeName)){
                		parsed.returnText = xmlParser.nextText();
                	}else if("GuardIconImage".equals(startNodeName)){
                		parsed.guardIconImage = xmlParser.nextText();
                	}else if("Gender".equals(startNodeName)){
                		parsed.gender = xmlParser.nextText();
                	}
                    break;  
                case XmlPullParser.END_TAG:  
                    break;  
                default:  
                    break;  
                }
                
                eventType = xmlParser.next();  
            }  
            entity = parsed;
            
		} catch (Exception e) {
			
		}
         	
		// entity stays null if parsing throws, because the empty catch block skips the assignment
		// above.
		return entity;
	}
	
}
