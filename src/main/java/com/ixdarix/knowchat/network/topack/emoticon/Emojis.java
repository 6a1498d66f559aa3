/*
 * One emoji in a set: a name and an image URL, both "" until set. There are no setters.
 */
package com.ixdarix.knowchat.network.topack.emoticon;

/**
 * 表情套中的一个表情
 */
public class Emojis {
    private String name = "";
    private String dynamicImageUrl = "";

    public String getName() {
        return name;
    }

    public String getDynamicImageUrl() {
        return dynamicImageUrl;
    }
}
