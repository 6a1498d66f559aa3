/*
 * Parses the list of report types. XmlNode.parse builds a tree, the return flag and text are read
 * from the root, and each ReportType under ReportTypes becomes a ReportTypeBean holding its code
 * and name. The beans are added in the order root.list yields them.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.bean.ReportTypeBean;
import com.ixdarix.knowchat.entity.XmlNode;

import java.util.ArrayList;

/**
 * 举报类型列表
 */
public class BasicReportToPack extends BasicToPack {

    private ArrayList<ReportTypeBean> types;

    public ArrayList<ReportTypeBean> getTypes() {
        return types;
    }

    public static BasicReportToPack parse(String xml) {
        XmlNode root = XmlNode.parse(xml);
        // An unparseable reply gives null here, before any pack is created.
        if (root == null) {
            return null;
        }
        BasicReportToPack pack = new BasicReportToPack();
        pack.returnFlag = root.get("ReturnFlag");
        pack.returnText = root.get("ReturnText");
        pack.types = new ArrayList<>();
        for (XmlNode node : root.list("ReportTypes", "ReportType")) {
            ReportTypeBean bean = new ReportTypeBean();
            bean.setTypeCode(node.get("TypeCode"));
            bean.setTypeName(node.get("TypeName"));
            pack.types.add(bean);
        }
        return pack;
    }
}
