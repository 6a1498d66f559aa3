/*
 * Parses reply XML into a new instance of the requested class by reflection: fromXml builds a node
 * tree and fill copies matching child nodes into fields, recursing for list elements. Only String
 * and parameterized List fields are filled; other types and fields without a node keep their
 * initial values.
 */
package com.ixdarix.knowchat.network.converter;

import com.ixdarix.knowchat.entity.XmlNode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 应答 XML 转应答包：节点名为字段名首字母大写；列表字段的每个子节点转为列表元素
 */
public class PackConverter {

    public <T> T fromXml(String xml, Class<T> type) throws Exception {
        XmlNode root = XmlNode.parse(xml);
        // Text that XmlNode.parse cannot read becomes an IllegalArgumentException instead of an
        // empty pack.
        if (root == null) {
            throw new IllegalArgumentException("not xml");
        }
        return fill(root, type);
    }

    private <T> T fill(XmlNode node, Class<T> type) throws Exception {
        // The type needs a no-argument constructor; the walk below also fills inherited fields,
        // subclass first.
        T target = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                String name = field.getName();
                // A field named tagName is read from child node TagName.
                XmlNode child = node.child(Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (child == null) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == String.class) {
                    field.set(target, child.text.trim());
                } else if (List.class.isAssignableFrom(field.getType())
                        && field.getGenericType() instanceof ParameterizedType) {
                    // The type argument is cast to Class, so element types must be plain classes;
                    // child nodes become items in document order whatever their names.
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    List<Object> items = new ArrayList<>();
                    for (XmlNode item : child.children) {
                        items.add(itemType == String.class ? item.text.trim() : fill(item, itemType));
                    }
                    field.set(target, items);
                }
            }
        }
        return target;
    }
}
