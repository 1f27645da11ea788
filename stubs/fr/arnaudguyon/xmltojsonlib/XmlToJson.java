// Stand-in for XmlToJson (com.github.smart-fun:XmlToJson): converts XML text to JSON. Each element
// becomes a key holding its text when it has neither attributes nor children, otherwise an object
// of its attributes, its children (repeated names become arrays) and its text under "content".
// Prefixed names ("soap:Envelope") are kept as written.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Log;
import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /** The converted document, or null when the XML could not be read. */
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                return new XmlToJson(convert(xml));
            } catch (Exception e) {
                Log.e("XmlToJson", "Cannot convert XML", e);
                return new XmlToJson(null);
            }
        }
    }

    private static final class Node {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<Node> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }
    }

    private static JSONObject convert(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        List<Node> stack = new ArrayList<>();
        Node root = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Node node = new Node(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (stack.isEmpty()) root = node; else stack.get(stack.size() - 1).children.add(node);
                stack.add(node);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                if (!stack.isEmpty()) stack.get(stack.size() - 1).text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
            }
        }
        JSONObject result = new JSONObject();
        if (root != null) result.put(root.name, value(root));
        return result;
    }

    private static Object value(Node node) throws JSONException {
        String text = node.text.toString().trim();
        if (node.attributes.isEmpty() && node.children.isEmpty()) return text;
        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> attribute : node.attributes.entrySet()) {
            object.put(attribute.getKey(), attribute.getValue());
        }
        for (Node child : node.children) {
            Object value = value(child);
            Object existing = object.opt(child.name);
            if (existing == null) {
                object.put(child.name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).put(value);
            } else {
                JSONArray array = new JSONArray();
                array.put(existing);
                array.put(value);
                object.put(child.name, array);
            }
        }
        if (!text.isEmpty()) object.put(CONTENT, text);
        return object;
    }
}
