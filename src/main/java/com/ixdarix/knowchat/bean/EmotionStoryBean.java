/*
 * Serializable holder for one emotion story's code, name and display flag. Each field starts as an
 * empty string rather than null and changes only through its setter.
 */
package com.ixdarix.knowchat.bean;

/**
 * 情感故事(私密故事)
 */
public class EmotionStoryBean extends BaseBean {
    private String storyCode = "";
    private String storyName = "";
    /** 显示标记，EmotionStoryManager.isHiddenFlag 判断是否隐藏 */
    private String storyFlag = "";

    public String getStoryCode() {
        return storyCode;
    }

    public void setStoryCode(String storyCode) {
        this.storyCode = storyCode;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getStoryFlag() {
        return storyFlag;
    }

    public void setStoryFlag(String storyFlag) {
        this.storyFlag = storyFlag;
    }
}
