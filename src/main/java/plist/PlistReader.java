/*
 * Parses an XML property list file with the DOM parser and turns the tree into plain Java values.
 * read takes the first element inside the root and hands it to value, which recurses through dict
 * and array children; parseFile and parse also require that value to be a dictionary. File errors
 * keep their IOException type, while every other problem, including bad numbers and unknown tags,
 * becomes a PlistParseException naming the path or the offending text.
 */
package plist;

import com.evdarix.lib.pdfreader.internal.errors.PlistParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads XML property lists: dict gives a Map, array a List, string a String, integer an Integer (a Long when too large), real
 * a Double, true/false a Boolean.
 */
public final class PlistReader {

    /** The root object of the file. */
    public static Object read(String path) throws PlistParseException, IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are left as reference nodes instead of being replaced by their
            // text.
            factory.setExpandEntityReferences(false);
            root = factory.newDocumentBuilder().parse(new File(path)).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new PlistParseException("bad property list " + path, e);
        }
        // The root's own tag is not checked; its first element child, past any whitespace text,
        // becomes the value.
        Element first = firstElement(root);
        if (first == null) {
            throw new PlistParseException("empty property list " + path, null);
        }
        return value(first);
    }

    /** The root dictionary of the file. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseFile(String path) throws PlistParseException, IOException {
        Object root = read(path);
        if (!(root instanceof Map)) {
            throw new PlistParseException("no dictionary at the root of " + path, null);
        }
        return (Map<String, Object>) root;
    }

    public static Map<String, Object> parse(String path) throws PlistParseException, IOException {
        return parseFile(path);
    }

    private static Element firstElement(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static Object value(Element e) throws PlistParseException {
        // The trimmed text is used only by the numeric cases; string, date and data return their
        // content untrimmed.
        String text = e.getTextContent().trim();
        try {
            switch (e.getTagName()) {
                case "dict": {
                    Map<String, Object> map = new HashMap<>();
                    String key = null;
                    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (!(n instanceof Element)) {
                            continue;
                        }
                        Element child = (Element) n;
                        // Children must alternate key then value, e.g.
                        // <key>a</key><integer>1</integer> puts a → 1. A value with no key before
                        // it throws, a repeated key keeps the later value, and a last key with no
                        // value is left out.
                        if (key == null && child.getTagName().equals("key")) {
                            key = child.getTextContent();
                        } else if (key != null) {
                            map.put(key, value(child));
                            key = null;
                        } else {
                            throw new PlistParseException("value without key: " + child.getTagName(), null);
                        }
                    }
                    return map;
                }
                case "array": {
                    List<Object> list = new ArrayList<>();
                    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n instanceof Element) {
                            list.add(value((Element) n));
                        }
                    }
                    return list;
                }
                case "string":
                case "date":
                case "data":
                    // date and data come back as their raw text, not as a date or as bytes.
                    return e.getTextContent();
                case "integer": {
                    long v = Long.parseLong(text);
                    // The value is narrowed to Integer when it fits: e.g. 42 gives Integer 42 and
                    // 3000000000 gives a Long. Beyond the long range, parseLong throws.
                    return v == (int) v ? (Object) (int) v : (Object) v;
                }
                case "real":
                    return Double.valueOf(text);
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                default:
                    throw new PlistParseException("unknown element " + e.getTagName(), null);
            }
        } catch (NumberFormatException ex) {
            throw new PlistParseException("bad number " + text, ex);
        }
    }
}
