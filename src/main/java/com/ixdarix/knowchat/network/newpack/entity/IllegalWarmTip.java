/*
 * Holds the text fields of a warning tip plus a video flag, extending BaseBean; every string
 * starts empty and the flag starts false.
 */
package com.ixdarix.knowchat.network.newpack.entity;

import com.ixdarix.knowchat.bean.BaseBean;

/**
 * Function: 不雅消息检测warm消息bean
 * <p>
 */

public class IllegalWarmTip extends BaseBean {
    private String result = "";
    private String handType = "";
    private String onsetTime = "";
    private String rmdContent = "";
    private String beRmdContent = "";
    private boolean isVideoRemind;//是否是视频提示

    /**
     * Under JavaBeans naming, this getter and setVideoRemind describe a property called
     * videoRemind, not isVideoRemind, which matters to any tool that maps fields by accessor
     * names.
     */
    public boolean isVideoRemind() {
        return isVideoRemind;
    }

    public void setVideoRemind(boolean videoRemind) {
        isVideoRemind = videoRemind;
    }

    public String getResult() {
        return result;
    }

    /**
     * Setters store their argument as given, so a null replaces the empty default.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getHandType() {
        return handType;
    }

    public void setHandType(String handType) {
        this.handType = handType;
    }

    public String getOnsetTime() {
        return onsetTime;
    }

    public void setOnsetTime(String onsetTime) {
        this.onsetTime = onsetTime;
    }

    public String getRmdContent() {
        return rmdContent;
    }

    public void setRmdContent(String rmdContent) {
        this.rmdContent = rmdContent;
    }

    public String getBeRmdContent() {
        return beRmdContent;
    }

    public void setBeRmdContent(String beRmdContent) {
        this.beRmdContent = beRmdContent;
    }
}
