/*
 * Shared fields of the contact-list replies, which have getters only. Each subclass just adds a
 * parse method that converts JSON into its own type.
 */
package com.ixdarix.knowchat.network.topack.notice.contacts;

import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.List;

/**
 * 通讯录列表应答的共同字段：一页联系人、首页时间与下一页游标
 */
public class ContactsBrowseBaseToPack extends BasicToPack {
    private String initTime = "";
    private String cursorLocation = "";
    /**
     * Has no default list, so getPeoples returns null whenever conversion does not set it.
     */
    private List<ContactPerson> peoples;

    public String getInitTime() {
        return initTime;
    }

    public String getCursorLocation() {
        return cursorLocation;
    }

    public List<ContactPerson> getPeoples() {
        return peoples;
    }
}
