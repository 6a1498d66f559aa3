/*
 * Queries, after login, the pending agreement updates and the control values for the task center
 * and meet entries. The member ID instance builds the request XML by hand; parse maps the reply
 * onto a new instance through the app's pack converter. getAgreementItems reads the items list
 * with a null check on the entity.
 */
package com.ixdarix.knowchat.entity.agreement;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后入口信息查询：待同意的协议更新、任务中心与遇见入口的控制值
 */
public class FirstChargeEntity {

    private String memberID = "";

    public String returnFlag;
    public String returnText;
    public String taskCenterController = "";
    public String meetUserController = "";
    public List<AgreementItem> agreementItems = new ArrayList<>();

    public FirstChargeEntity() {
    }

    public FirstChargeEntity(String memberID) {
        this.memberID = memberID;
    }

    public String getUrl() {
        return ServiceUrls.get("SubjectListBrowse");
    }

    public String getXml() {
        // memberID is concatenated without escaping.
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><SubjectListBrowseOnPack><MemberID>" + memberID
                + "</MemberID></SubjectListBrowseOnPack>";
    }

    /**
     * 无法解析时返回 null
     */
    public static FirstChargeEntity parse(String xml) {
        try {
            // Any converter exception gives null, so callers pass the result to getAgreementItems
            // rather than reading the field directly.
            return AppContainer.getInstance().getPackConverter().fromXml(xml, FirstChargeEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives null when the entity is null; otherwise returns the list as it stands, which starts
     * empty and may be replaced by the converter.
     */
    public static List<AgreementItem> getAgreementItems(FirstChargeEntity entity) {
        return entity == null ? null : entity.agreementItems;
    }
}
