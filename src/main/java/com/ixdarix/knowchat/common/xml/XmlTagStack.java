package com.ixdarix.knowchat.common.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 XML 时当前打开的标签：按层级（根为 0）记录，关闭时弹出该层及更深的层
 */
public class XmlTagStack {

    private final List<String> tags = new ArrayList<>();

    /** 第 level 层打开了 name */
    public void push(int level, String name) {
        while (tags.size() > level) {
            tags.remove(tags.size() - 1);
        }
        while (tags.size() < level) {
            tags.add("");
        }
        tags.add(name);
    }

    /** 关闭深度为 depth 的标签（push 时的 level 为 depth - 1） */
    public void pop(int depth) {
        while (tags.size() > depth - 1 && !tags.isEmpty()) {
            tags.remove(tags.size() - 1);
        }
    }

    /** 是否在名为 name 的标签之内 */
    public boolean contains(String name) {
        return tags.contains(name);
    }
}
