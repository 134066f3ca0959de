/*
 * Holds a small set of image properties (compression mode, interlace mode, width, height, two
 * resolutions, transparent index and orientation) as package-level fields and exposes them through
 * the javax.imageio standard metadata tree. A static initializer fills a 41-entry string table,
 * and every node name, attribute name and error message used below is read from it. getAsTree
 * builds the tree through IIOMetadata.getStandardTree, which calls the document and dimension node
 * builders overridden here. mergeTree checks its arguments and passes the tree to readTree, which
 * parses values back into the fields. reset restores the defaults and is run by the constructor,
 * so a new object starts from them.
 */
package com.bradadex.standard;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class StandardImageMetadata extends IIOMetadata implements Cloneable, MetadataTreeSource {

    /**
     * Only 0, 2, 3, 4 and 5 map to a compression name in getStandardDocumentNode; any other value,
     * 1 included, makes that method return null.
     */
    short          compressionMode;
    byte           interlaceMode;
    /**
     * Set to true by readTree when a width or height node is read, and cleared by reset;
     * getStandardDimensionNode writes width and height without consulting them.
     */
    boolean        hasWidth;
    boolean        hasHeight;
    /**
     * Stored as short, so readTree rejects values outside -32768..32767 with a
     * NumberFormatException from Short.valueOf.
     */
    short          width;
    short          height;
    /**
     * Resolutions are kept as whole dots per inch, while the tree carries them as millimetres per
     * pixel, converted with 25.4 mm per inch in both directions.
     */
    int            verticalResolution;
    int            horizontalResolution;
    /**
     * Zero means none here: getStandardDimensionNode omits the transparent-index or orientation
     * node when its value is 0, so an explicit 0 read from a merged tree is not written back out.
     */
    int            transparentIndex;
    int            orientation;
    
    public static int controlFlag = 0;
    
    /**
     * Entries sit at fixed indices referenced throughout the class, so reordering them changes
     * which name or message each method uses.
     */
    private static final String[] stringTable = new String[41];
    static {
        // The loop walks entries 0 through 40 in order. For each one, pos advances through buf
        // while the wide flag alternates between decoding one character and checking whether
        // characters remain. When pos reaches len, the buffer is interned and stored at idx.
        int idx, key;
        char[] buf;
        int pos;
        int len;
        boolean wide;
        // each entry is XOR-decoded with a repeating five-value key
        for (idx = 0, buf = "".toCharArray(), pos = 0, len = buf.length, wide = len > 1;;) {
            // Decodes the character at pos with the key picked by pos % 5, so position 7 uses the
            // same key as position 2.
            if (!wide) {
                char c = buf[pos];
                switch (pos % 5) {
                    case 0: key = 0x2d; break;
                    case 1: key = 0x1c; break;
                    case 2: key = 0x59; break;
                    case 3: key = 0x26; break;
                    default: key = 0x29; break;
                }
                buf[pos] = (char) ((int) c ^ key);
                ++pos;
                wide = true;
                continue;
            } else if (pos < len) {
                wide = false;
                continue;
            }

            String s = new String(buf).intern();
            // Each case stores the finished string, loads the next entry's buffer and resets pos,
            // len and wide; case 40 leaves the loop through the break after the switch.
            switch (idx) {
                case 0: stringTable[0] = s; idx = 1; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 1: stringTable[1] = s; idx = 2; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 2: stringTable[2] = s; idx = 3; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 3: stringTable[3] = s; idx = 4; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 4: stringTable[4] = s; idx = 5; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 5: stringTable[5] = s; idx = 6; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 6: stringTable[6] = s; idx = 7; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 7: stringTable[7] = s; idx = 8; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 8: stringTable[8] = s; idx = 9; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 9: stringTable[9] = s; idx = 10; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 10: stringTable[10] = s; idx = 11; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 11: stringTable[11] = s; idx = 12; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 12: stringTable[12] = s; idx = 13; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 13: stringTable[13] = s; idx = 14; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 14: stringTable[14] = s; idx = 15; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 15: stringTable[15] = s; idx = 16; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 16: stringTable[16] = s; idx = 17; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 17: stringTable[17] = s; idx = 18; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 18: stringTable[18] = s; idx = 19; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 19: stringTable[19] = s; idx = 20; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 20: stringTable[20] = s; idx = 21; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 21: stringTable[21] = s; idx = 22; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 22: stringTable[22] = s; idx = 23; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 23: stringTable[23] = s; idx = 24; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 24: stringTable[24] = s; idx = 25; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 25: stringTable[25] = s; idx = 26; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 26: stringTable[26] = s; idx = 27; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 27: stringTable[27] = s; idx = 28; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 28: stringTable[28] = s; idx = 29; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 29: stringTable[29] = s; idx = 30; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 30: stringTable[30] = s; idx = 31; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 31: stringTable[31] = s; idx = 32; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 32: stringTable[32] = s; idx = 33; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 33: stringTable[33] = s; idx = 34; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 34: stringTable[34] = s; idx = 35; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 35: stringTable[35] = s; idx = 36; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 36: stringTable[36] = s; idx = 37; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 37: stringTable[37] = s; idx = 38; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 38: stringTable[38] = s; idx = 39; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 39: stringTable[39] = s; idx = 40; buf = "".toCharArray(); pos = 0; len = buf.length; wide = len > 1; continue;
                case 40: stringTable[40] = s; break;
            }
            break;
        }
    }


    // ------------------------------------------------------------------------
    // Constructor
    //
    StandardImageMetadata() {
        // Initialize IIOMetadata
        super(true, null, null, null, null);
        // Delegate to reset() to initialize all fields
        reset();
    }

    
    // ------------------------------------------------------------------------
    //
    // IIOMetadata overrides
    //
    
    @Override
    public boolean isReadOnly() {
        // Returning false lets callers change this object through mergeTree and reset.
        return false;
    }

    
    @Override
    public Node getAsTree(String formatName) {
        // Only the name in stringTable[8] is accepted, and a null formatName throws
        // NullPointerException from equals. getStandardTree assembles the result from the
        // getStandard*Node overrides below.
        if (formatName.equals(stringTable[8])) {
            return getStandardTree();
        }
        throw new IllegalArgumentException(stringTable[9]);
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
        // The accepted name comes from stringTable[39], a different slot from the one getAsTree
        // checks.
        if (!formatName.equals(stringTable[39])) {
            throw new IllegalArgumentException(stringTable[40]);
        }
        if (root == null) {
            throw new IllegalArgumentException(stringTable[38]);
        }
        // Fields not named in the tree keep their current values, so this updates the object
        // rather than replacing it.
        readTree(root);
    }

    @Override
    public void reset() {
        // Compression mode 5 maps to stringTable[0] in getStandardDocumentNode, and both
        // resolutions default to 72 dpi.
        compressionMode = 5;
        interlaceMode = 0;
        hasWidth = false;
        hasHeight = false;
        width = 0;
        height = 0;
        verticalResolution = 72;
        horizontalResolution = 72;
        transparentIndex = 0;
        orientation = 0;
    }

    @Override
    public IIOMetadataNode getStandardDocumentNode() {
        String compression;
        switch (compressionMode) {
            case 0:
                compression = stringTable[3];
                break;
            case 2:
                compression = stringTable[5];
                break;
            case 3:
                compression = stringTable[7];
                break;
            case 4:
                compression = stringTable[2];
                break;
            case 5:
                compression = stringTable[0];
                break;
            default:
                compression = null;
                break;
        }

        // Returning null makes getStandardTree leave this node out of the tree instead of adding
        // an empty one.
        if (compression == null) {
            return null;
        }

        IIOMetadataNode root = new IIOMetadataNode(stringTable[1]),
                        imageNode = new IIOMetadataNode(stringTable[6]);
        imageNode.setAttribute(stringTable[4], compression);
        root.appendChild(imageNode);

        return root;
    }

    @Override
    public IIOMetadataNode getStandardDimensionNode() {
        // Width and height are always written; when hasWidth or hasHeight is false, the reset
        // value 0 appears.
        IIOMetadataNode dimensionNode = new IIOMetadataNode(stringTable[17]);
        IIOMetadataNode node = new IIOMetadataNode(stringTable[12]);
        node.setAttribute(stringTable[22], String.valueOf(width));
        dimensionNode.appendChild(node);
        
        node = new IIOMetadataNode(stringTable[15]);
        node.setAttribute(stringTable[10], String.valueOf(height));
        dimensionNode.appendChild(node);
        
        node = new IIOMetadataNode(stringTable[13]);
        // Pixel size in millimetres: at the default 72 dpi this is 25.4 / 72, about 0.3528. The
        // division is done in double, so a resolution of 0 yields the string Infinity instead of
        // throwing.
        node.setAttribute(stringTable[18], String.valueOf(25.4 /  horizontalResolution));
        dimensionNode.appendChild(node);
        
        node = new IIOMetadataNode(stringTable[21]);
        node.setAttribute(stringTable[19], String.valueOf(25.4 / verticalResolution));
        dimensionNode.appendChild(node);

        if (transparentIndex != 0) {
            node = new IIOMetadataNode(stringTable[20]);
            node.setAttribute(stringTable[11], String.valueOf(transparentIndex));
            dimensionNode.appendChild(node);
        }
        if (orientation != 0) {
            node = new IIOMetadataNode(stringTable[14]);
            node.setAttribute(stringTable[16], String.valueOf(orientation));
            dimensionNode.appendChild(node);
        }

        return dimensionNode;
    }        

    // ------------------------------------------------------------------------
    //
    // Private methods
    //

    
    // Reads a standard format metadata tree and sets the matching
    // values in this metadata object.
    private void readTree(Node root) throws IIOInvalidTreeException {
        // The root must carry the name in stringTable[34]; any other name fails with an
        // IIOInvalidTreeException that points at the root.
        if (!root.getNodeName().equals(stringTable[34])) {
            throw new IIOInvalidTreeException(stringTable[25], root);
        }
        Node imageNode = root.getFirstChild();
        
        while (imageNode != null) {
            String nodeName = imageNode.getNodeName();
            
            // Top-level children with any other name are skipped without error, and unknown child
            // names inside a group are ignored as well.
            boolean isImageGroup = nodeName.equals(stringTable[31]);
            
            if (isImageGroup) {
                Node node;
                // If a child name repeats, the last occurrence wins, because each match overwrites
                // its field.
                for (node = imageNode.getFirstChild(); node != null; node = node.getNextSibling()) {
                    nodeName = node.getNodeName();
                    
                    if (nodeName.equals(stringTable[35])) {
                        // A missing attribute makes getAttribute return null. The parse calls then
                        // throw unchecked exceptions (NumberFormatException, or
                        // NullPointerException from Float.parseFloat) rather than
                        // IIOInvalidTreeException.
                        width = Short.valueOf(getAttribute(node, stringTable[29]));
                        hasWidth = true;
                    } else if (nodeName.equals(stringTable[30])) {
                        height = Short.valueOf(getAttribute(node, stringTable[26]));
                        hasHeight = true;
                    } else if (nodeName.equals(stringTable[36])) {
                        // Converts millimetres per pixel back to dots per inch, adding 0.5 before
                        // the int cast truncates: 0.3528 gives 25.4 / 0.3528 = 71.995, plus 0.5 is
                        // 72.495, stored as 72.
                        horizontalResolution = (int) (25.4F / Float.parseFloat(getAttribute(node, stringTable[32])) + 0.5F);
                    } else if (nodeName.equals(stringTable[23])) {
                        verticalResolution = (int) (25.4F / Float.parseFloat(getAttribute(node, stringTable[27])) + 0.5F);
                    } else if (nodeName.equals(stringTable[37])) {
                        transparentIndex = Integer.valueOf(getAttribute(node, stringTable[33]));
                    } else if (nodeName.equals(stringTable[28])) {
                        orientation = Integer.valueOf(getAttribute(node, stringTable[24]));
                    }
                }
            }
            imageNode = imageNode.getNextSibling();
        }
    }
    
    /**
     * Returns the named attribute's value, or null when the node lacks it; getAttributes() is
     * non-null only for element nodes, which is what readTree passes after matching element names.
     */
    private static String getAttribute(Node node, String name) {
        Node attr = node.getAttributes().getNamedItem(name);
        if (attr == null) {
            return null;
        }
        return attr.getNodeValue();
    }
}
