/*
 * Parses the invitation-detail reply. It builds the field map, fills the shared reply fields
 * through PackFields.fill, then copies InvitationCode from the map.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 邀请详情应答：邀请码（可为空）
 */
public class InvitationDetailQueryToPack extends BasicToPack {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static InvitationDetailQueryToPack parse(String in) {
        Map<String, String> fields = in == null ? null : XmlFields.read(in);
        if (fields == null) {
            return null;
        }
        InvitationDetailQueryToPack target = PackFields.fill(new InvitationDetailQueryToPack(), fields);
        // invitationCode is null when the InvitationCode tag is absent from the reply.
        target.invitationCode = fields.get("InvitationCode");
        return target;
    }
}
