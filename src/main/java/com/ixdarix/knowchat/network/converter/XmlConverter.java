/*
 * Converts request packs to XML and reply XML back to packs by reflection. toXml writes a prolog
 * and one element per object, named by its simple class name, with one child per non-static,
 * non-synthetic field of its class and then its superclasses. fromXml fills only String fields,
 * from the flat map XmlFields.read returns.
 */
package com.ixdarix.knowchat.network.converter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * 请求包转 XML：根节点为类名，每个字段一个节点，节点名为字段名首字母大写
 */
public class XmlConverter {

    public String toXml(Object pack) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        appendObject(sb, pack);
        return sb.toString();
    }

    /** XML 转应答包：每个叶子节点按名字（首字母小写）写入同名字符串字段；无法解析时返回 null */
    public <T> T fromXml(String xml, Class<T> type) throws ReflectiveOperationException {
        java.util.Map<String, String> fields = com.ixdarix.knowchat.entity.XmlFields.read(xml);
        // When XmlFields.read returns null so does this method; reflection errors still propagate.
        if (fields == null) {
            return null;
        }
        T pack = type.getDeclaredConstructor().newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The key is the capitalized field name, so returnFlag is looked up as ReturnFlag;
                // fields of other types are skipped even when a value exists.
                String value = fields.get(tagOf(field.getName()));
                if (value != null && field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(pack, value);
                }
            }
        }
        return pack;
    }

    private void appendObject(StringBuilder sb, Object object) {
        String root = object.getClass().getSimpleName();
        sb.append('<').append(root).append('>');
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    appendField(sb, tagOf(field.getName()), field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        sb.append("</").append(root).append('>');
    }

    private void appendField(StringBuilder sb, String tag, Object value) {
        sb.append('<').append(tag).append('>');
        // String, Number and Boolean items are each wrapped in Item; any other item becomes a
        // nested element named by its class, so a field tags holding a and b gives
        // <Tags><Item>a</Item><Item>b</Item></Tags>.
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean) {
                    sb.append("<Item>").append(escape(String.valueOf(item))).append("</Item>");
                } else {
                    appendObject(sb, item);
                }
            }
        } else if (value != null) {
            sb.append(escape(String.valueOf(value)));
        }
        sb.append("</").append(tag).append('>');
    }

    private static String tagOf(String fieldName) {
        return Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }

    private static String escape(String text) {
        // Ampersands are replaced first so the entities added by the later replacements are not
        // escaped again; a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
