/*
 * Sends a member's chosen service abilities as five fixed slots, ServiceAbilityID1 to
 * ServiceAbilityID5, and reads back only the return flag and text. The constructor keeps the list
 * it is given, and buildRequestXml reads that list each time it runs, so changes made to the list
 * before the call appear in the body.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 修改服务能力
 */
public class ServiceAbilityModify extends BaseEntity {
	
	/** 消息编号 */
    public final String code = "17_106";
    
    /** 会员ID */
    public String memberId = "";

    /**
     * This must be non-null before buildRequestXml, whose first step calls size().
     */
    private List<ServiceAbility> serviceAbilities;
    
    private ServiceAbilityModify(){
    	
    }
    
    /**
     * ServiceAbilityModify构造方法
     */
    public ServiceAbilityModify(String mid, List<ServiceAbility> serviceAbilities){
    	
    	this.memberId = mid;
    	this.serviceAbilities = serviceAbilities;
    }

	public String buildRequestUrl() {
		String uuid = UUID.randomUUID().toString();
    	uuid = uuid.replaceAll("-", "").toUpperCase();
    	return ServerConfig.serverUrl + ServerConfig.portPath
    			+ "PortCall?Unid=" + uuid + "&Port=PersonServiceAbilityModify";
	}

	public String buildRequestXml() {
		
		// Each slot takes the ID at the matching index when the list is long enough, otherwise it
		// is written as an empty element. A two-item list fills ID1 and ID2 and leaves ID3 to ID5
		// empty, and items past the fifth are not sent.
		int sasize = serviceAbilities.size();
		StringBuffer sb = new StringBuffer();
    	sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
    	sb.append("<PersonServiceAbilityModifyOnPack>");
    	// memberId is written without escaping.
    	sb.append("<MemberID>" + this.memberId + "</MemberID>");
    	sb.append("<ServiceAbilityID1>"+(sasize > 0 ? serviceAbilities.get(0).serviceAbilityId : "")+"</ServiceAbilityID1>");
    	sb.append("<ServiceAbilityID2>"+(sasize > 1 ? serviceAbilities.get(1).serviceAbilityId : "")+"</ServiceAbilityID2>");
    	sb.append("<ServiceAbilityID3>"+(sasize > 2 ? serviceAbilities.get(2).serviceAbilityId : "")+"</ServiceAbilityID3>");
    	sb.append("<ServiceAbilityID4>"+(sasize > 3 ? serviceAbilities.get(3).serviceAbilityId : "")+"</ServiceAbilityID4>");
    	sb.append("<ServiceAbilityID5>"+(sasize > 4 ? serviceAbilities.get(4).serviceAbilityId : "")+"</ServiceAbilityID5>");
    	sb.append("</PersonServiceAbilityModifyOnPack>");
    	return sb.toString();
	}
	
	/**
     * 解析返回Xml报文
     * @param xml
     * @return
     */
    public static ServiceAbilityModify parse(String xml) {
    	ServiceAbilityModify obj = null;
    	
    	try {

        	XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(in, "utf-8");
            
            int eventType = parser.getEventType();        //获得事件类型
            ServiceAbilityModify sam = null;
            
            String tagName = "";   //保存节点名称
            
            // 通过事件类型，确定解析进度，直到文档被解析完毕
            while (eventType != XmlPullParser.END_DOCUMENT) {
                
                switch(eventType){
                
                    case XmlPullParser.START_DOCUMENT:    
                    	
                    	// parse uses the private constructor, so the returned object has no
                    	// ability list.
                    	sam = new ServiceAbilityModify();
                        // 开始解析
                        break;
                    
                    case XmlPullParser.START_TAG: 
                    	
                        // Only ReturnFlag and ReturnText are read; every other element is skipped.
                        tagName = parser.getName();        // 获取解析的节点名称
                        if ("ReturnFlag".equals(tagName)) {
                        	
                        	sam.returnFlag = parser.nextText();
                        } else if ("ReturnText".equals(tagName)) {
                        	
                        	sam.returnText = parser.nextText();
                        }
                        break;
                }
                
                eventType = parser.next();
            }
            // The result is set only after END_DOCUMENT; any exception leaves null.
            obj = sam;
        } catch (Exception e) {
        	obj = null;
        }
        return obj;
    }

}
