/*
 * Builds the XML body for setting a remark name, wrapping MemberIDA, MemberIDB and MemoName in a
 * MemoNameModifyOnPack root. The request uses code 17_132 and the URL looked up under
 * MemoNameModify.
 */
package com.ixdarix.knowchat.group.remarkname;

import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

/**
 * 修改备注名：MemberIDA 给 MemberIDB 备注 MemoName
 */
public class MemoNameModifyOnPack extends BasicOnPack {

    /**
     * All three fields default to empty, so an unset field still yields an empty element, such as
     * <MemberIDB></MemberIDB>.
     */
    private String memberIDA = "";
    private String memberIDB = "";
    private String memoName = "";

    public void setMemberIDA(String memberIDA) {
        this.memberIDA = memberIDA;
    }

    public void setMemberIDB(String memberIDB) {
        this.memberIDB = memberIDB;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    @Override
    public String getRequestCode() {
        return "17_132";
    }

    @Override
    public String getXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><MemoNameModifyOnPack>");
        sb.append("<MemberIDA>").append(memberIDA).append("</MemberIDA>");
        sb.append("<MemberIDB>").append(memberIDB).append("</MemberIDB>");
        // Only the remark name goes through XmlEscapeUtils.escape; the two IDs are appended
        // unchanged.
        sb.append("<MemoName>").append(XmlEscapeUtils.escape(memoName)).append("</MemoName>");
        return sb.append("</MemoNameModifyOnPack>").toString();
    }

    public String getMemoNameModifyUrl() {
        return ServiceUrls.get("MemoNameModify");
    }
}
