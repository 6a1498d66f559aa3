/*
 * Parses the reply saying whether a third-party account is registered. XmlFields.read flattens the
 * XML into a name-to-text map, PackFields.fill sets the shared reply fields, and IsExist is then
 * copied from the map.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 第三方账号是否已注册的应答：IsExist 为 "Yes" 时登录，否则注册
 */
public class AuthorizeUserExistNewToPack extends BasicToPack {

    private String isExist;

    public String getIsExist() {
        return isExist;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static AuthorizeUserExistNewToPack parse(String in) {
        Map<String, String> fields = in == null ? null : XmlFields.read(in);
        if (fields == null) {
            return null;
        }
        AuthorizeUserExistNewToPack target = PackFields.fill(new AuthorizeUserExistNewToPack(), fields);
        // If the IsExist tag is absent, Map.get returns null, so getIsExist is null rather than
        // "No".
        target.isExist = fields.get("IsExist");
        return target;
    }
}
