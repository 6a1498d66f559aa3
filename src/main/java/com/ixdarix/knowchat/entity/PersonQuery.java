/*
 * Builds the request for one member's profile and turns the server's XML reply into a PersonQuery
 * that holds a PersonInfo and a list of PersonalityTag entries. A caller constructs it with a
 * member ID, posts buildRequestXml to the URL from buildRequestUrl, and passes the reply text to
 * the static parse. parse returns a new object rather than filling the one that made the request.
 * It walks the reply with a pull parser, keeps each element under construction in a local
 * variable, and attaches it to the result only when that element's closing tag is seen.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人信息查询类
 */
public class PersonQuery extends BaseEntity {
    
    /** 消息编号 */
    public final String code = "17_105";
    /** 会员ID */
    public String memberId = "";
    
    /** 个人信息类 **/
    public PersonInfo personInfo = null;
    /** 个性化形象标签数据 **/
    public List<PersonalityTag> personalityTags = new ArrayList<PersonalityTag>();
    
    /**
     * Used only by parse, which needs an empty instance before any reply field is known. parse
     * never sets memberId, so it stays empty; the member ID from the reply lands in pi.memberId
     * instead.
     */
    private PersonQuery(){
    	
    }
    
    /**
     * PersonQuery构造函数
     * @param mid 会员ID
     */
    public PersonQuery(String mid){
    	this.memberId = mid;
    }
    
    
    /**
     * Returns the field itself. After parse this is the list built from PersonalityTags, or the
     * empty list from the field initializer if the reply had no such element.
     */
    public List<PersonalityTag> getPersonalityTags() {
        return personalityTags;
    }
    
    public String buildRequestUrl() {
        // A random UUID is 36 characters. Removing its four hyphens and upper-casing it leaves 32
        // hex characters, sent as Unid, and each call gets a new one.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "").toUpperCase();
        // The parts are concatenated exactly as they stand, with no separator inserted between
        // serverUrl, portPath and PortCall. The Port parameter selects the endpoint.
        return ServerConfig.serverUrl + ServerConfig.portPath + "PortCall?Unid=" + uuid + "&Port=PersonQuery";
    }

    public String buildRequestXml() {
        
        // The body is one line with no whitespace. For example, mid "1001" gives the XML
        // declaration followed by
        // <PersonQueryOnPack><MemberID>1001</MemberID></PersonQueryOnPack>. memberId is inserted
        // without escaping.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<PersonQueryOnPack>");
        sb.append("<MemberID>" + memberId + "</MemberID>");
        sb.append("</PersonQueryOnPack>");
        return sb.toString();
    }

    /**
     * 解析返回消息
     * @param xml
     * @return
     */
 	public static PersonQuery parse(String xml) {
    	// obj stays null until START_DOCUMENT. The method returns null when the reply cannot be
    	// parsed or any step throws, so callers must check for null before reading returnFlag.
    	PersonQuery obj = null;
    	// 收集服务能力名称
    	List<String> perTags = new ArrayList<String>();
        try {
        	
        	XmlPullParser parser = Xml.newPullParser();
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // encoding given to setInput.
            ByteArrayInputStream in = new ByteArrayInputStream( xml.getBytes() );
            parser.setInput(in, "utf-8");
        	
            // A freshly set pull parser first reports START_DOCUMENT, so the first pass through
            // the switch creates obj and pi before any tag handler dereferences them.
            int eventType = parser.getEventType();        //获得事件类型

            // pi is attached to obj only when PersonQueryToPack closes. If the root element has
            // any other name, obj.personInfo stays null even though every field was read.
            PersonInfo pi = null;
            String tagName = "";   //保存节点名称
            ArrayList<String> showClips = null;
            // tagList and personalityTag are created only by their opening tags. A TagCode,
            // TagName, TagGroup or TagColour that appears outside a PersonalityTag finds
            // personalityTag null, throws, and makes parse return null.
            List<PersonalityTag> tagList = null;
            PersonalityTag personalityTag = null;
            
            // 通过事件类型，确定解析进度，直到文档被解析完毕
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch(eventType){
                
                    case XmlPullParser.START_DOCUMENT:    
                    	
                    	obj = new PersonQuery();
                    	pi = new PersonInfo();
                        // 开始解析
                        break;
                    
                    case XmlPullParser.START_TAG: 
                    	
                        // Each recognised leaf is read with nextText, which leaves the parser on
                        // that leaf's end tag. The following next() steps past it, so the END_TAG
                        // case only ever sees container elements.
                        tagName = parser.getName();        // 获取解析的节点名称
                        if ("ReturnFlag".equals(tagName)) {                        	
                        	
                        	obj.returnFlag = parser.nextText();
                        } else if ("ReturnText".equals(tagName)) {
                            
                            obj.returnText = parser.nextText();       	
                        } else if ("MemberID".equals(tagName)) {
                            
                            pi.memberId = parser.nextText();
                        // 用户照片
                        } else if ("IconImage3".equals(tagName)) {
                        	// The photo is taken from IconImage3. Element names that match no
                        	// branch are ignored.
                        	pi.iconImage = parser.nextText();
                        	
                        } else if ("Nickname".equals(tagName)) {
                        	
                        	pi.nickname = parser.nextText();

                        } else if ("Gender".equals(tagName)) {
                        	
                        	pi.gender = parser.nextText();

                        } else if ("BirthDate".equals(tagName)) {
                        	
                        	// Here and for Job, City, HomeTownCity and PersonalSignature below,
                        	// chained assignment stores one element's text in two PersonInfo
                        	// fields, so both hold the same string.
                        	pi.birthDate = pi.birthday = parser.nextText();

                        } else if ("Job".equals(tagName)) {
                        	
                        	pi.job = pi.industry = parser.nextText();
                        } else if ("City".equals(tagName)) {
                        	
                        	pi.city = pi.locationCode = parser.nextText();
                        } else if ("Height".equals(tagName)) {
                        	
                        	pi.height = parser.nextText();
                        } else if ("Weight".equals(tagName)) {
                        	
                        	pi.weight = parser.nextText();
                        } else if ("EmotionState".equals(tagName)) {
                        	
                        	pi.emotionState = parser.nextText();
                        } else if ("AnnualIncome".equals(tagName)) {
                        	
                        	pi.annualIncome = parser.nextText();
                        }else if ("LivingConditions".equals(tagName)) {
                        	
                        	pi.livingConditions = parser.nextText();
                        } else if ("HouseIndication".equals(tagName)) {
                        	
                        	pi.houseIndication = parser.nextText();
                        } else if ("CarIndication".equals(tagName)) {
                        	
                        	pi.carIndication = parser.nextText();
                        } else if ("Education".equals(tagName)) {
                        	
                        	pi.education = parser.nextText();
                        } else if ("HomeTownCity".equals(tagName)) {
                        	
                        	pi.homeTownCity = pi.hometownCode = parser.nextText();
                        } else if ("PersonalSignature".equals(tagName)) {
                        	
                        	pi.personalSignature = pi.signature = parser.nextText();
                        } else if ("PersonalityTags".equals(tagName)) {
                        	
                        	// A fresh list replaces any earlier one and becomes
                        	// obj.personalityTags only when PersonalityTags closes.
                        	tagList = new ArrayList<PersonalityTag>();
                        	
                        } else if ("PersonalityTag".equals(tagName)) {
                        	
                        	// Each PersonalityTag gets its own object, so its Tag fields cannot
                        	// leak into the previous entry.
                        	personalityTag = new PersonalityTag();
                        	
                        } else if ("TagCode".equals(tagName)) {
                        	
                        	personalityTag.tagCode = parser.nextText();
                        	
                        } else if ("TagName".equals(tagName)) {
                        	
                        	personalityTag.tagName = parser.nextText();
                        	
                        } else if ("TagGroup".equals(tagName)) {
                        	
                        	personalityTag.tagGroup = parser.nextText();
                        	
                        } else if ("TagColour".equals(tagName)) {
                        	
                        	personalityTag.tagColour = parser.nextText();
                        	
                        } else if ("ServiceAbilityName1".equals(tagName)) {
                        	
                        	// Empty text leaves serviceAbilityName1 untouched and adds nothing to
                        	// perTags. For example, values "A", "" and "C" in slots 1 to 3 add
                        	// only "A" and "C".
                        	String savp = parser.nextText();
                        	if(savp != null && savp.length() > 0){
                        	    
                            	pi.serviceAbilityName1 = savp;
                            	perTags.add(savp);
                        	}
                        } else if ("ServiceAbilityName2".equals(tagName)) {
                        	
                        	String savp = parser.nextText();
                        	if(savp != null && savp.length() > 0){
                                
                            	pi.serviceAbilityName2 = savp;
                            	perTags.add(savp);
                            }
                        } else if ("ServiceAbilityName3".equals(tagName)) {
                        	
                        	String savp = parser.nextText();
                        	if(savp != null && savp.length() > 0){
                                
                            	pi.serviceAbilityName3 = savp;
                            	perTags.add(savp);
                            }
                        } else if ("ServiceAbilityName4".equals(tagName)) {
                        	
                        	String savp = parser.nextText();
                        	if(savp != null && savp.length() > 0){
                                
                            	pi.serviceAbilityName4 = savp;
                            	perTags.add(savp);
                            }
                        } else if ("ServiceAbilityName5".equals(tagName)) {
                        	
                        	String savp = parser.nextText();
                        	if(savp != null && savp.length() > 0){
                                
                            	pi.serviceAbilityName5 = savp;
                            	perTags.add(savp);
                            }
                        	pi.serviceAbilityNames.addAll(perTags);
                        	
                        } else if ("ShowClips".equals(tagName)) {
                        	
                        	// The ShowClips opening tag starts a new list. A ShowClip outside this
                        	// container finds showClips null, and the exception makes parse return
                        	// null.
                        	showClips = new ArrayList<String>();
                        	
                        } else if ("ShowClip".equals(tagName)) {
                        	
                        	// Unlike service ability names, empty clips are kept, as "".
                        	showClips.add(parser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:                                           
                    	
                        tagName = parser.getName();
                        if ("ShowClips".equals(tagName)) {
                        	
                        	// Both fields now reference the same list object, so a change made
                        	// through one is seen through the other.
                        	pi.showClips = pi.photoList = showClips;
                        	
                        } else if ("PersonQueryToPack".equals(tagName)) {
                        	
                        	// Only the closing root tag links the collected profile to the result.
                        	obj.personInfo = pi;
                        	
                        } else if ("PersonalityTag".equals(tagName)) {
                        	
                        	// The tag is added, then the reference is cleared. A stray Tag leaf
                        	// after this point then throws instead of silently overwriting a tag
                        	// that is already in the list.
                        	tagList.add(personalityTag);
                        	personalityTag = null;
                        	
                        } else if ("PersonalityTags".equals(tagName)) {
                        	
                        	// This replaces the initial empty list, even when the container held
                        	// no PersonalityTag.
                        	obj.personalityTags = tagList;
                        	
                        }
                        break;
                }
                
                // next() also returns text and whitespace events, which match no case and are
                // skipped.
                eventType = parser.next();
            }
        }catch (Exception e) {
            // Any exception, from malformed XML or from the null references described above,
            // discards every partial result.
            obj = null;
        }
        return obj;
    }

}
