package com.ixdarix.knowchat.entity.agreement;

/**
 * 协议更新项："1" 为用户协议，"0" 为隐私政策
 */
public class AgreementItem {
    public String type = "";
    /** 更新说明 */
    public String updateContent = "";
}
