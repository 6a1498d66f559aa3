package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;

/**
 * 答题活动题目列表应答
 */
public class SubjectContentListEntity {

    public String returnFlag;
    public ArrayList<SubjectContent> subjectContents = new ArrayList<>();

    public static SubjectContentListEntity parse(String xml) {
        BasicToPack pack = BasicToPack.parse(xml);
        if (pack == null) {
            return null;
        }
        SubjectContentListEntity entity = new SubjectContentListEntity();
        entity.returnFlag = pack.returnFlag;
        return entity;
    }
}
