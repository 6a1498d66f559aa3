/*
 * Requests the list of service abilities recorded for a member and parses the reply into a
 * ServiceAbilityBrowse holding the reported sum and a list of ServiceAbility objects with an ID
 * and a name. The request goes to the PersonServiceAbilityBrowse port. parse builds a new instance
 * through the private constructor and fills it from the reply.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 浏览服务能力
 */
public class ServiceAbilityBrowse extends BaseEntity {

    /** 消息编号 */
    public final String code = "17_116";
    public final String maleAuditingFailure = "#FAILURE#$Male_Auditing$";
    public final String femaleAuditingFailure = "#FAILURE#$FeMale_Auditing$";
    
    /** 会员ID */
    public String memberId;
    /** 服务能力数目 */
    public String abilitySum;
    /** 服务能力列表*/
    public ArrayList<ServiceAbility> abilities;
    
    /** 私有化构造方法 */
    private ServiceAbilityBrowse(){
        
    }
    
    /**
     * ServiceAbilityBrowse构造方法
     * */
    public ServiceAbilityBrowse(String mid) {
        // Only memberId is set here; abilities stays null on this instance.
        this.memberId = mid;
    }
    
    public String buildRequestUrl() {
        // Each call produces a fresh 32-character upper-case hex Unid.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "").toUpperCase();

        return ServerConfig.serverUrl + ServerConfig.portPath
                + "PortCall?Unid=" + uuid + "&Port=PersonServiceAbilityBrowse";
    }
    
    public String buildRequestXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<PersonServiceAbilityBrowseOnPack>");
        // memberId is inserted without escaping.
        sb.append("<MemberID>" + memberId + "</MemberID>");
        sb.append("</PersonServiceAbilityBrowseOnPack>");
        return sb.toString();
    }
    
    /**
    * 解析返回Xml报文
    * @param xml
    * @return
    */
    public static ServiceAbilityBrowse parse(String xml) {
    	// obj stays null on any exception and is set only after the whole document has been read.
    	ServiceAbilityBrowse obj = null;
    	
    	try {
    	    XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(in, "utf-8");

            int eventType = parser.getEventType();        //获得事件类型
            ServiceAbilityBrowse sab = null;
            ArrayList<ServiceAbility> abilitieslist = null;
            ServiceAbility ability = null;
            String tagName = "";   //保存节点名称
            
            // 通过事件类型，确定解析进度，直到文档被解析完毕
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch(eventType){
                
                    case XmlPullParser.START_DOCUMENT:    
                    	
                    	sab = new ServiceAbilityBrowse();
                        // 开始解析
                        break;
                    
                    case XmlPullParser.START_TAG: 
                    	
                        // tagName is updated only on tag events, so its value is always the
                        // current element's name when compared.
                        tagName = parser.getName();        // 获取解析的节点名称
                        if ("ReturnFlag".equals(tagName)) {
                        	
                        	sab.returnFlag = parser.nextText();
                        } else if ("ReturnText".equals(tagName)) {
                        	
                        	sab.returnText = parser.nextText();
                        } else if ("MemberID".equals(tagName)) {
                            
                        	sab.memberId = parser.nextText();
                        } else if ("ServiceAbilitySum".equals(tagName)) {
                        	
                        	// The sum is stored as sent and never compared with the number of
                        	// ServiceAbility entries actually parsed.
                        	sab.abilitySum = parser.nextText();
                        } else if ("ServiceAbilitys".equals(tagName)) {
                        	
                        	// The list is created only when the ServiceAbilitys container opens;
                        	// without that container, abilities remains null.
                        	abilitieslist = new ArrayList<ServiceAbility>();
                        } else if ("ServiceAbility".equals(tagName)) {
                            // 创建服务能力对象
                            ability = new ServiceAbility();                                
                        } else if ("ServiceAbilityID".equals(tagName)) {
                        	
                        	// An ID or name leaf outside a ServiceAbility finds ability null,
                        	// throws, and makes parse return null.
                        	ability.serviceAbilityId = parser.nextText();
                        } else if ("ServiceAbilityName".equals(tagName)) {
                        	
                        	ability.serviceAbilityName = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:                                           
                    	
                        tagName = parser.getName();
                        // Adding then clearing the reference gives each ServiceAbility element its
                        // own entry in order.
                        if ("ServiceAbility".equals(tagName)) {
                            // 添加到列表
                            abilitieslist.add(ability);
                            // 并且释放
                            ability = null;                    
                        } else if ("ServiceAbilitys".equals(tagName)) {
                        	
                        	// The list is attached only at its closing tag.
                        	sab.abilities = abilitieslist;
                        }
                        break;
                }
                
                eventType = parser.next();
            }
            obj = sab;
    	    
    	}catch (Exception e) {
            obj = null;
        }
    	return obj;
    }
    
}
