package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 实体请求的基类，带服务器返回标志
 */
public class BaseEntity {

    public String returnFlag;
    public String returnText;
    public String downloadUrl;

    /** 只取返回标志与文本，无法解析时返回 null */
    public static BaseEntity parseBase(String xml) {
        BasicToPack pack = BasicToPack.parse(xml);
        if (pack == null) {
            return null;
        }
        BaseEntity entity = new BaseEntity();
        entity.returnFlag = pack.returnFlag;
        entity.returnText = pack.returnText;
        return entity;
    }
}
