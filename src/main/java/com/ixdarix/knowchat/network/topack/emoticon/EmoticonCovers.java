/*
 * Data holder for one emoji set's cover. All three strings start as "" and have no setters.
 */
package com.ixdarix.knowchat.network.topack.emoticon;

/**
 * 一套表情的封面：名称（内容的缓存键）与ID
 */
public class EmoticonCovers {
    private String emoticonID = "";
    private String emoticonName = "";
    private String coverImageUrl = "";

    public String getEmoticonID() {
        return emoticonID;
    }

    public String getEmoticonName() {
        return emoticonName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}
