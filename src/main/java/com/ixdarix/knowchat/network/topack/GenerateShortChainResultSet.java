/*
 * Parses a short-link reply from the flattened XML map. bodyBean is created only when the flag
 * starts with "#SUCCESS#" and a ShortUrl tag is present, so a null bodyBean means either failure
 * or no link.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 短链接生成应答：bodyBean.shortUrl 为短链
 */
public class GenerateShortChainResultSet extends BasicToPack {

    public BodyBean bodyBean;

    public static class BodyBean {
        public String shortUrl;
    }

    /**
     * 解析应答；成功且带短链时才有 bodyBean，无法解析时返回 null
     */
    public static GenerateShortChainResultSet parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        GenerateShortChainResultSet resultSet = new GenerateShortChainResultSet();
        resultSet.returnFlag = fields.get("ReturnFlag");
        resultSet.returnText = fields.get("ReturnText");
        // success() reads returnFlag, so this check must stay after returnFlag is assigned. Moving
        // it earlier would make bodyBean always null.
        if (resultSet.success() && fields.get("ShortUrl") != null) {
            resultSet.bodyBean = new BodyBean();
            resultSet.bodyBean.shortUrl = fields.get("ShortUrl");
        }
        return resultSet;
    }
}
