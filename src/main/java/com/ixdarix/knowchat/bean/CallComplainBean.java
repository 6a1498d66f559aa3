/*
 * Holds complaint data for one call: the ids of the call, the dialer and the answerer, a business
 * id, a recording path, and call and chat type codes. checkArguments tells whether all four ids
 * are present.
 */
package com.ixdarix.knowchat.bean;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 投诉信息
 */
public class CallComplainBean extends BaseBean{
    private String recordPath;	// 录音文件路径
    /**
     * Business id; checkArguments requires it along with the three other ids.
     */
    private String bussId;
    private String dialerId;    // 拨打人ID
    private String pickerId;    // 应答人ID
    private String callId;      // 通话记录ID
    /**
     * callType and chatType are plain ints, so they read 0 when never set.
     */
    private int callType;
    private int chatType;
	public int getChatType() {
		return chatType;
	}
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public String getRecordPath() {
		return recordPath;
	}
	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}

    /**
     * 检查参数完整性
     * @return true 完整 false 不完整
     */
    public boolean checkArguments(){
        // Only the four ids are required; recordPath, callType and chatType are not checked, so a
        // complaint without a recording still passes.
        return StringUtils.isNotEmpty(callId)
                && StringUtils.isNotEmpty(dialerId)
                && StringUtils.isNotEmpty(pickerId)
                && StringUtils.isNotEmpty(bussId);
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getDialerId() {
        return dialerId;
    }

    public void setDialerId(String dialerId) {
        this.dialerId = dialerId;
    }

    public String getPickerId() {
        return pickerId;
    }

    public void setPickerId(String pickerId) {
        this.pickerId = pickerId;
    }

    public String getBussId() {
        return bussId;
    }

    public void setBussId(String bussId) {
        this.bussId = bussId;
    }
}
