/*
 * Fields shared by contact-list requests, protected for subclasses and empty until set. No request
 * code or XML is defined here.
 */
package com.ixdarix.knowchat.network.onpack.notice.contacts;

import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 通讯录列表（关注、粉丝、好友、黑名单）请求的共同字段：会员ID、首页时间与翻页游标
 */
public abstract class ContactsBrowseBaseOnPack extends BasicOnPack {
    protected String memberID = "";
    protected String initTime = "";
    protected String cursorLocation = "";
}
