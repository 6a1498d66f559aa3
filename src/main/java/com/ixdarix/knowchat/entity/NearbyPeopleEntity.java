/*
 * Carries one page request for nearby people, filtered by sex and age, and turns the server's XML
 * reply into a list of ContactPerson entries. getUrl and getBody build the request from the
 * constructor's fields; parse builds a fresh entity whose filter fields stay empty and fills only
 * the reply fields and persons.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 附近的人：按性别、年龄段筛选的分页请求与应答
 */
public class NearbyPeopleEntity extends BaseEntity {

    public String memberId = "";
    /** 空为不限，"Male" / "Female" */
    public String sex = "";
    /** 空为不限，如 "18-25" */
    public String age = "";
    public int page;

    public String videoChatEnabled = "";
    public String isListEnd = "";
    public List<ContactPerson> persons = new ArrayList<>();

    public NearbyPeopleEntity(String memberId, String sex, String age, int page) {
        this.memberId = memberId;
        this.sex = sex;
        this.age = age;
        this.page = page;
    }

    public String getUrl() {
        // A new Unid is generated on each call, so calling getUrl twice gives two different URLs.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=NearbyPeopleBrowse";
    }

    public String getBody() {
        // Filter values go in as given; an empty sex or age is sent as an empty Sex or Age
        // element, and page is sent as its decimal text.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><NearbyPeopleBrowseOnPack><MemberID>" + memberId
                + "</MemberID><Sex>" + sex + "</Sex><Age>" + age + "</Age><Page>" + page
                + "</Page></NearbyPeopleBrowseOnPack>";
    }

    /** 无法解析时返回 null */
    public static NearbyPeopleEntity parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            NearbyPeopleEntity entity = new NearbyPeopleEntity("", "", "", 0);
            ContactPerson person = null;
            // Each event is visited once; nextText inside the loop moves the parser to the
            // element's end tag, so the following next() continues after that element.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Checked before the START_TAG filter below, since end tags are otherwise skipped;
                // closing a Person appends the entry and clears it so later top-level tags are
                // read into the entity again.
                if (type == XmlPullParser.END_TAG && "Person".equals(parser.getName())) {
                    entity.persons.add(person);
                    person = null;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("Person".equals(name)) {
                    person = new ContactPerson();
                } else if (person == null) {
                    if ("ReturnFlag".equals(name)) {
                        entity.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        entity.returnText = parser.nextText();
                    } else if ("VideoChatEnabled".equals(name)) {
                        entity.videoChatEnabled = parser.nextText();
                    } else if ("IsListEnd".equals(name)) {
                        entity.isListEnd = parser.nextText();
                    }
                } else if ("MemberID".equals(name)) {
                    // Both ids get the same value; for example MemberID 5 inside a Person sets
                    // userId and memberId to 5.
                    person.userId = parser.nextText();
                    person.memberId = person.userId;
                } else if ("Nickname".equals(name)) {
                    person.nickName = parser.nextText();
                } else if ("IconImage".equals(name)) {
                    person.headIconUrl = parser.nextText();
                    person.cardImageUrl = person.headIconUrl;
                } else if ("Gender".equals(name)) {
                    person.gender = parser.nextText();
                } else if ("Age".equals(name)) {
                    person.age = parser.nextText();
                } else if ("Distance".equals(name)) {
                    person.distance = parser.nextText();
                } else if ("LastOnlineTime".equals(name)) {
                    person.lastOnlineTime = parser.nextText();
                } else if ("DynamicContent".equals(name)) {
                    person.dynamicContent = parser.nextText();
                }
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
