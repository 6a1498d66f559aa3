/*
 * Parses reply XML into a tree of named nodes, each holding its text and its children in document
 * order. parse pushes a node on each open tag and pops it on the close tag, attaching each new
 * node to the one on top of the stack. Callers then use get or opt for child text and list for
 * repeated items, so replies such as dynamic and comment lists can be read by node name.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 回包XML的节点树：动态、评论等带列表的回包按节点名读取
 */
public class XmlNode {

    public final String name;
    public String text = "";
    public final List<XmlNode> children = new ArrayList<>();

    XmlNode(String name) {
        this.name = name;
    }

    /** 解析失败返回 null */
    public static XmlNode parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            // The stack holds the chain of open elements; its last entry is the current parent.
            List<XmlNode> stack = new ArrayList<>();
            XmlNode root = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    XmlNode node = new XmlNode(parser.getName());
                    if (stack.isEmpty()) {
                        // The first element opened becomes the root, and every other element is
                        // attached to the one still open above it.
                        root = node;
                    } else {
                        stack.get(stack.size() - 1).children.add(node);
                    }
                    stack.add(node);
                } else if (eventType == XmlPullParser.TEXT && !stack.isEmpty()) {
                    // Text is appended, not replaced, so an element's text collects every text run
                    // inside it, including whitespace between its children.
                    stack.get(stack.size() - 1).text += parser.getText();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // The pop relies on the parser giving a matching END_TAG for each START_TAG.
                    stack.remove(stack.size() - 1);
                }
                eventType = parser.next();
            }
            return root;
        } catch (Exception e) {
            // Any failure, including a null xml, gives null and never a partial tree.
            return null;
        }
    }

    /** 子节点文本，没有时返回 "" */
    public String get(String childName) {
        XmlNode child = child(childName);
        // Leading and trailing whitespace is trimmed, so formatting around child tags does not
        // leak into values.
        return child == null ? "" : child.text.trim();
    }

    /** 子节点文本，没有该节点时返回 null */
    public String opt(String childName) {
        // Unlike get, this returns null for a missing child and "" for a child that is present but
        // empty, so callers can tell the two apart.
        XmlNode child = child(childName);
        return child == null ? null : child.text.trim();
    }

    public XmlNode child(String childName) {
        // Only direct children are searched, and the first match wins when names repeat.
        for (XmlNode child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /** 列表节点 listName 下的各 itemName 节点 */
    public List<XmlNode> list(String listName, String itemName) {
        List<XmlNode> items = new ArrayList<>();
        XmlNode list = child(listName);
        // A missing list node gives an empty list; children with other names are skipped.
        if (list != null) {
            for (XmlNode child : list.children) {
                if (child.name.equals(itemName)) {
                    items.add(child);
                }
            }
        }
        return items;
    }

    /** 转义后作为XML文本 */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        // & is replaced first so the &s added for < and > are not escaped again: "a<b&c" becomes
        // "a&lt;b&amp;c". Quotes pass through unchanged.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
