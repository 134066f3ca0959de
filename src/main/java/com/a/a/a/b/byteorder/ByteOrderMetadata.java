/*
 * Holds one ByteOrder as Image I/O metadata, starting and resetting to big endian. getAsTree
 * writes it as a root element with one child whose attribute carries the order's name. mergeTree
 * reads an order back from a root whose first child has a named attribute, and parseByteOrderNode
 * throws IIOInvalidTreeException for any other shape. Names and messages come from the strings
 * table, which the static block fills before any instance exists.
 */
package com.a.a.a.b.byteorder;

import java.nio.ByteOrder;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class ByteOrderMetadata extends IIOMetadata {
    static final String legacyName;
    static final String legacyNodeName;
    private static final String bigEndianName, littleEndianName;
    /**
     * Public and mutable; getAsTree reads it, and a successful mergeTree or a reset replaces it.
     */
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private static final String[] strings;

    static {
        legacyNodeName = decode("");
        legacyName = decode("");
        String[] decoded = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
        strings = decoded;
        // ByteOrder.toString gives "BIG_ENDIAN" or "LITTLE_ENDIAN", the same text getAsTree
        // writes, so parsed values must match one of these exactly, case included.
        bigEndianName = ByteOrder.BIG_ENDIAN.toString();
        littleEndianName = ByteOrder.LITTLE_ENDIAN.toString();
    }

    // Strings are kept XOR-masked with a five-value key and unmasked at class load
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five characters, so index 7 takes the same key as index 2.
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ByteOrderMetadata() {
        // No standard metadata format and no extra formats are declared, only the native format
        // name and class name from the table.
        super(false, strings[0], strings[1], null, null);
    }
    @Override public boolean isReadOnly() {
        return false;
    }
    /**
     * Always throws, so code after a call runs only when the check passed.
     */
    private static void invalidTree(Node node, String message) throws IIOInvalidTreeException {
        throw new IIOInvalidTreeException(message, node);
    }
    /**
     * formatName is ignored, so every requested format gets the same tree, built fresh on each
     * call.
     */
    @Override public Node getAsTree(String formatName) {
        IIOMetadataNode root = new IIOMetadataNode(strings[13]);

        IIOMetadataNode byteOrderNode = new IIOMetadataNode(strings[12]);
        byteOrderNode.setAttribute(strings[14], byteOrder.toString());
        root.appendChild(byteOrderNode);

        return root;
    }
    private void parseByteOrderNode(Node node) throws IIOInvalidTreeException {
        if(!node.getNodeName().equals(strings[2])){
            invalidTree(node, strings[3]);
        }

        node = node.getFirstChild();
        // With no child, invalidTree throws here, so the attribute lookup below never runs on
        // null.
        if(node == null || !node.getNodeName().equals(strings[8])){
            invalidTree(node, strings[4]);
        }
        Node attribute = node.getAttributes().getNamedItem(strings[7]);
        String value = attribute == null ? null : attribute.getNodeValue();
        if(value == null){
            invalidTree(node, strings[5]);
        }
        // byteOrder is set only after every check passes, so a rejected tree leaves the previous
        // order in place.
        if(value.equals(bigEndianName)){
            byteOrder = ByteOrder.BIG_ENDIAN;
        }else
        if(value.equals(littleEndianName)){
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }else{
            invalidTree(node, strings[6]);
        }
    }
    @Override public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        // Any other format name, or a null root for this one, throws IllegalArgumentException; a
        // null formatName throws NullPointerException from equals.
        if(formatName.equals(strings[9])){
            if (root != null){
                parseByteOrderNode(root);
                return;
            }
            throw new IllegalArgumentException(strings[10]);
        }
        throw new IllegalArgumentException(strings[11]);
    }
    @Override public void reset() {
        byteOrder = ByteOrder.BIG_ENDIAN;
    }
}
