package com.obtalix.endian;

import java.nio.ByteOrder;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

/**
 * Metadata holding a single setting: a byte order.
 */
public class EndianMetadata extends IIOMetadata {

    // Encoded strings, decoded once when the class is initialised.
    private static final String[] obfuscatedBlock = {
            // 0
            "",
            // 1
            "",
            // 2
            "",
            // 3
            "",
            // 4
            "",
            // 5
            "",
            // 6
            "",
            // 7
            "",
            // 8
            "",
            // 9
            "",
            // 10
            "",
            // 11
            "",
            // 12
            "",
            // 13
            "",
            // 14
            "",
            // 15
            "",
            // 16
            ""
    };

    static final String sharedName = getDecryptedString(1);

    static final String sharedLabel = getDecryptedString(0);

    private static final String bigEndianName = ByteOrder.BIG_ENDIAN.toString();
    private static final String littleEndianName = ByteOrder.LITTLE_ENDIAN.toString();

    // Format name accepted by mergeTree
    private static final String mergeFormatName = getDecryptedString(2);
    private static final String unsupportedFormatMessage = getDecryptedString(3);
    private static final String nullRootMessage = getDecryptedString(4);

    private static final String nativeStreamMetadataFormatName = getDecryptedString(5);
    private static final String nativeStreamMetadataFormatClassName = getDecryptedString(6);

    private static final String missingChildMessage = getDecryptedString(7);
    private static final String missingValueMessage = getDecryptedString(8);

    // Names expected in a tree passed to mergeTree
    private static final String mergeAttributeName = getDecryptedString(9);
    private static final String invalidRootMessage = getDecryptedString(10);
    private static final String mergeRootName = getDecryptedString(11);
    private static final String mergeChildName = getDecryptedString(12);
    private static final String invalidByteOrderMessage = getDecryptedString(13);

    // Names used for the tree built by getAsTree
    private static final String treeChildName = getDecryptedString(14);
    private static final String treeRootName = getDecryptedString(15);
    private static final String treeAttributeName = getDecryptedString(16);

    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    private static String getDecryptedString(int key) {
        String decryptedString = "";
        char[] dataBytes = obfuscatedBlock[key].toCharArray();
        for (int i = 0; i < dataBytes.length; ++i) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = '[';
                    break;
                case 1:
                    mask = 'W';
                    break;
                case 2:
                    mask = 'Z';
                    break;
                case 3:
                    mask = 2;
                    break;
                default:
                    mask = 'E';
                    break;
            }
            dataBytes[i] ^= mask;
        }
        decryptedString = new String(dataBytes);
        return decryptedString.intern();
    }

    public EndianMetadata() {
        super(false, nativeStreamMetadataFormatName, nativeStreamMetadataFormatClassName, null, null);
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    private static void throwInvalidTree(Node node, String string) throws IIOInvalidTreeException {
        throw new IIOInvalidTreeException(string, node);
    }

    /**
     * @param formatName the desired metadata format.
     * @return a tree of IIOMetadataNodes representing the current metadata.
     * @see IIOMetadata#getAsTree(String)
     */
    @Override
    public Node getAsTree(String formatName) {
        IIOMetadataNode root = new IIOMetadataNode(treeRootName);

        IIOMetadataNode byteOrderNode = new IIOMetadataNode(treeChildName);
        byteOrderNode.setAttribute(treeAttributeName, byteOrder.toString());
        root.appendChild(byteOrderNode);

        return root;
    }

    /**
     * Reads the byte order from the attribute of the first child of the given node.
     *
     * @param node The root node of the tree to read.
     * @throws javax.imageio.metadata.IIOInvalidTreeException
     *          if the node cannot be parsed.
     */
    private void parseNode(Node node) throws IIOInvalidTreeException {
        if (!node.getNodeName().equals(mergeRootName)) {
            throwInvalidTree(node, invalidRootMessage);
        }

        Node childNode = node.getFirstChild();
        if (childNode == null || !childNode.getNodeName().equals(mergeChildName)) {
            throwInvalidTree(childNode, missingChildMessage);
        }

        Node byteOrderNode = childNode.getAttributes().getNamedItem(mergeAttributeName);
        String byteOrderStr = byteOrderNode == null ? null : byteOrderNode.getNodeValue();
        if (byteOrderStr == null) {
            throwInvalidTree(childNode, missingValueMessage);
        }
        if (byteOrderStr.equals(bigEndianName)) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        } else if (byteOrderStr.equals(littleEndianName)) {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        } else {
            throwInvalidTree(childNode, invalidByteOrderMessage);
        }
    }

    /**
     * @param formatName the desired metadata format.
     * @param root       the root of a tree of nodes.
     * @throws javax.imageio.metadata.IIOInvalidTreeException
     *          if children of the metadata node
     *          cannot be parsed.
     */
    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        // Check the format name supported.  We only handle one format name.
        if (formatName.equals(mergeFormatName)) {
            if (root != null) {
                parseNode(root);
            } else {
                throw new IllegalArgumentException(nullRootMessage);
            }
        } else {
            throw new IllegalArgumentException(unsupportedFormatMessage);
        }
    }

    @Override
    public void reset() {
        byteOrder = ByteOrder.BIG_ENDIAN;
    }
}
