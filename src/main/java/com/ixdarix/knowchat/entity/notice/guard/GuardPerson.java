/*
 * Plain holder for one guardian's data; all five fields are strings that default to empty.
 */
package com.ixdarix.knowchat.entity.notice.guard;

/**
 * 守护者
 */
public class GuardPerson {
    public String memberId = "";
    public String nickname = "";
    public String iconImage = "";
    public String onLineStatus = "";
    public String descText = "";
}
