// Stand-in server: reads the app's XML request bodies and writes XML replies.
package knowchat.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Xml {

    /** Text of every element that has no child elements, by tag name (the last one wins). */
    public static Map<String, String> leaves(String xml) {
        Map<String, String> map = new LinkedHashMap<>();
        if (xml == null || xml.isBlank()) {
            return map;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            collect(root, map);
        } catch (Exception e) {
            throw new IllegalArgumentException("not XML: " + xml, e);
        }
        return map;
    }

    private static void collect(Element element, Map<String, String> map) {
        NodeList children = element.getChildNodes();
        boolean leaf = true;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                leaf = false;
                collect((Element) child, map);
            }
        }
        if (leaf) {
            map.put(element.getTagName(), element.getTextContent());
        }
    }

    /** Builds a reply: root element, then tag/value pairs; a value that is itself XML is written raw. */
    public static String reply(String root, String flag, Object... tagValues) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><").append(root).append('>');
        sb.append("<ReturnFlag>").append(flag).append("</ReturnFlag>");
        for (int i = 0; i + 1 < tagValues.length; i += 2) {
            sb.append(element(String.valueOf(tagValues[i]), tagValues[i + 1]));
        }
        return sb.append("</").append(root).append('>').toString();
    }

    public static String element(String tag, Object value) {
        String text = value == null ? "" : String.valueOf(value);
        if (!text.startsWith("<")) {
            text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
        return "<" + tag + ">" + text + "</" + tag + ">";
    }
}
