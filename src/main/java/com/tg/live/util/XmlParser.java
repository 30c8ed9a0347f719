/*
 * Parses XML bytes into a DOM and walks it with a cursor kept in fields. A parse method sets doc
 * and root, select resolves a slash-separated path to a NodeList and resets the cursor, nextNode
 * steps through that list into currentNode, and getText reads child text relative to currentNode,
 * so calls must follow that order. Since the cursor lives in the instance, one instance serves one
 * traversal at a time.
 */
package com.tg.live.util;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {

    Document doc;//ini目录树
    Element root; //根节点
    Node currentNode;// 当前遍历workingNode

    NodeList nl;
    int index = 0;

    /**
     * @param data ini源文件二进制数据
     */
    public boolean parse(byte[] data) {

        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory
                .newInstance();
        try {
            javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
            // On failure false is returned, and doc and root keep the previous document.
            doc = db.parse(new ByteArrayInputStream(data), "");
            root = doc.getDocumentElement();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses XML bytes in this charset (the room socket's chat XML is GB2312). The text is decoded
     * here and handed to the parser as characters, so an encoding named in the XML prolog cannot
     * decode it a second time. Trailing NUL padding is ignored.
     */
    public boolean parseWithCharset(byte[] data, String charset) {
        javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory
                .newInstance();
        try {
            String dataString = new String(data, 0, contentLength(data), charset);
            javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(new InputSource(new StringReader(dataString)));
            root = doc.getDocumentElement();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses an XML buffer from the room socket (room info, relay list, media settings): like
     * {@link #parse}, but the zero bytes that pad a socket buffer after the document are dropped
     * first, and null or empty data fails instead of throwing.
     */
    public boolean parseSocketBuffer(byte[] data) {
        if (data == null) {
            return false;
        }
        int length = contentLength(data);
        if (length == 0) {
            return false;
        }
        return parse(length == data.length ? data : Arrays.copyOf(data, length));
    }

    /** Length of data without its trailing NUL bytes. */
    private static int contentLength(byte[] data) {
        // Example: bytes 3C 61 00 00 give 2, and a buffer of only zeros gives 0.
        int length = data.length;
        while (length > 0 && data[length - 1] == 0) {
            length--;
        }
        return length;
    }

    public boolean select(String node) {
        if (root == null)
            return false;
        // Fails when nothing has been parsed or the path resolves to nothing.
        nl = getNodeList(node);
        index = 0;
        return (nl != null);
    }

    public NodeList getNodeList(String sNodeTree) {
        if (root == null) {
            return null;
        }
        nl = null;
        try {
            // Segments are relative to root and match descendants at any depth: "/room//user/"
            // keeps room and user, takes the first room anywhere under root, then every user under
            // that. A missing intermediate segment or an empty path is caught and yields null.
            String[] nodes = sNodeTree.split("/");
            Element currentNode = root;   //xml根节点
            List<String> pathParts = new ArrayList<>();
            for (String node : nodes) {
                if (node.length() != 0) //过滤掉相邻的双斜杠
                    pathParts.add(node);
            }
            for (int j = 0; j < pathParts.size() - 1; j++) {
                if (!pathParts.get(j).equals("")) {
                    currentNode = (Element) currentNode
                            .getElementsByTagName(pathParts.get(j)).item(0);
                }
            }
            try {
                nl = currentNode.getElementsByTagName(pathParts
                        .get(pathParts.size() - 1));
                // A single segment that names the root element itself, with no descendant of that
                // name, returns the document's child list so the root can be selected.
                if (nl.getLength() == 0 && currentNode.getNodeName().equals(pathParts.get(pathParts.size() - 1)) && currentNode == root) {
                    nl = doc.getChildNodes();
                }
            } catch (Exception e) {
                LogUtil.writeError("XmlUtil", "getNodeList nodeList = currentNode.getElementsByTagName(sNodeTree.get(sNodeTree.size()-1)) error.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nl != null)
            return nl;
        else
            return null;
    }

    public Node nextNode(boolean firstNode) {
        // This form returns item 0 without advancing index or setting currentNode, so a following
        // nextNode(false) returns item 0 again.
        if (firstNode) {
            index = 0;
            return nl.item(index);
        }
        try {
            currentNode = null;
            // Past the end, item returns null, which ends a loop; with no selected list the
            // exception is logged and null is returned.
            currentNode = nl.item(index);
            index++;
        } catch (Exception e) {
            LogUtil.writeError("XmlUtil", "queryNode node = nodeList.item(nodeIndex) error.");
        }
        return currentNode;
    }

    public String getText(String node) {
        String value = null;
        // currentNode must be null or an Element; a text node or other node makes this cast throw
        // outside the try.
        Element ele = (Element) currentNode;
        NodeList nl;
        if (node.equals(".")) {
            try {
                // "." reads the value of currentNode's first child, which is its text only when
                // that child is a text node.
                value = currentNode.getFirstChild().getNodeValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only the first matching descendant and its first child count:
                // <name>Tom<b/>x</name> gives "Tom", and an empty element gives null.
                nl = ele.getElementsByTagName(node);
                if (nl != null && nl.item(0) != null) {
                    if (nl.item(0).getFirstChild() == null) {
                        value = null;
                    } else {
                        value = nl.item(0).getFirstChild().getNodeValue();

                    }
                } else
                    value = null;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

}
