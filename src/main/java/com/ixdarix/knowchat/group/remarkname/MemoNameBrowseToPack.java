/*
 * Holds the reply to the remark-name list request, which the app's pack converter turns into this
 * object. parse returns null instead of throwing on any conversion failure.
 */
package com.ixdarix.knowchat.group.remarkname;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.bean.RemarkNameBean;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注名列表应答：每个 Persons 子节点为一个会员的备注名
 */
public class MemoNameBrowseToPack extends BasicToPack {

    /**
     * The list starts empty before conversion fills it.
     */
    private List<RemarkNameBean> persons = new ArrayList<>();

    public List<RemarkNameBean> getPersons() {
        return persons;
    }

    /**
     * 无法解析时返回 null
     */
    public static MemoNameBrowseToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, MemoNameBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
