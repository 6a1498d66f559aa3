/*
 * Immutable pair of a tab title and a tab key for a profile page; both are fixed at construction.
 */
package com.ixdarix.knowchat.bean;

/**
 * 个人主页tab：标题与tab标识
 */
public class PersonInfoTabBean extends BaseBean {
    private final String title;
    private final int position;

    public PersonInfoTabBean(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /** tab标识(TAB_DYNAMIC / TAB_GIFT ...)，不是列表下标 */
    public int getPosition() {
        return position;
    }
}
