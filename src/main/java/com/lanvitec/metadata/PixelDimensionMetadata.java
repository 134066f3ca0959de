/*
 * Holds an image's pixel dimensions, resolution, orientation, quality and compression mode as
 * Image I/O metadata, exposed only through the standard tree format. reset sets the defaults, and
 * the constructor calls it. mergeTree checks the format name and the root, then parseNodes walks
 * the child nodes and overwrites the fields. getAsTree relies on the inherited getStandardTree,
 * which calls the two getStandard…Node overrides to turn the fields back into nodes. Every element
 * and attribute name comes from the shared strings table that the static initializer fills, and
 * the static guard also steers the loops in the node methods and the parser.
 */
package com.lanvitec.metadata;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class PixelDimensionMetadata extends IIOMetadata implements Cloneable, MetadataSpec
{
    short mode;
    byte version;
    boolean hasWidth;
    boolean hasHeight;
    short width;
    short height;
    int horizontalDpi;
    int verticalDpi;
    int orientation;
    int quality;
	
    PixelDimensionMetadata()
	{
		// Passing true with null native names means the standard format is the only tree format
		// this object supports.
		super(true, null, null, null, null);
		reset();
	}

	@Override
	public boolean isReadOnly()
	{
		// Returning false lets callers use mergeTree and reset under the IIOMetadata contract.
		return false;
	}
	
	@Override
	public Node getAsTree(String formatName)
	{
		if (formatName.equals(strings[3]))
		{
			return getStandardTree();
		}
		else
		{
			throw new IllegalArgumentException(strings[4]);
		}
	}

	@Override
	public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException
	{
		if (formatName.equals(strings[0]))
		{
			if (root == null)
			{
				throw new IllegalArgumentException(strings[2]);
			}

			// An unknown child element is skipped, and so is an unknown attribute node; only
			// fields with a matching node change, so a merge can be partial.
			parseNodes(root);
		}
		else
		{
			throw new IllegalArgumentException(strings[1]);
		}
	}

	@Override
	public void reset()
	{
		// Mode 5 selects the compression name at strings[9] in getStandardDocumentNode. Both
		// resolutions default to 72 dpi.
		mode = 5;
		version = 0;
		hasWidth = false;
		hasHeight = false;
		width = 0;
		height = 0;
		horizontalDpi = 72;
		verticalDpi = 72;
		orientation = 0;
		quality = 0;
	}

	@Override
	public IIOMetadataNode getStandardDocumentNode()
	{
		String compression = null;
		
		// Modes 1, any other value and anything outside 0–5 leave compression null, so the method
		// returns null and no document node is produced.
		switch (mode)
		{
			case 5: compression = strings[ 9]; break;
			case 4: compression = strings[11]; break;
			case 3: compression = strings[ 6]; break;
			case 2: compression = strings[ 8]; break;
			case 0: compression = strings[ 5]; break;
		}
		
		IIOMetadataNode core = null;
		IIOMetadataNode leaf = null;
		
		boolean process = false;

		if (compression != null)
		{
			core = new IIOMetadataNode(strings[10]);
			leaf = new IIOMetadataNode(strings[ 7]);
			process = true;
		}
		
		// With a compression name, the first pass sets the attribute on leaf and appends it to
		// core, and the second pass reassigns leaf to core. When guard is 0 this returns core with
		// its single child.
		while (true)
		{
			if (!process)
			{
				leaf = core;

				if (guard == 0)
				{
					break;
				}

				process = true;
				continue;
			}
			
			leaf.setAttribute(strings[12], compression);
			core.appendChild(leaf);
			process = false;
		}
		
		return leaf;
	}

	@Override
	public IIOMetadataNode getStandardDimensionNode()
	{
		IIOMetadataNode dimensionNode = new IIOMetadataNode(strings[33]);
		IIOMetadataNode node = null;

		node = new IIOMetadataNode(strings[28]);
		node.setAttribute(strings[37], String.valueOf(width));
		dimensionNode.appendChild(node);

		node = new IIOMetadataNode(strings[39]);
		node.setAttribute(strings[29], String.valueOf(height));
		dimensionNode.appendChild(node);

		node = new IIOMetadataNode(strings[34]);
		// Pixel size is given in millimetres as 25.4 divided by dpi; at 72 dpi this is about
		// 0.3528. The vertical size is added before the horizontal one.
		node.setAttribute(strings[35], String.valueOf(25.4d / verticalDpi));
		dimensionNode.appendChild(node);

		node = new IIOMetadataNode(strings[30]);
		node.setAttribute(strings[40], String.valueOf(25.4d / horizontalDpi));
		dimensionNode.appendChild(node);
		
		// A value of 0 is the reset default, so orientation and quality appear only after a merge
		// has set them to a nonzero value.
		if (orientation != 0)
		{
			node = new IIOMetadataNode(strings[31]);
			node.setAttribute(strings[32], String.valueOf(orientation));
			dimensionNode.appendChild(node);
		}
		
		if (quality != 0)
		{
			node = new IIOMetadataNode(strings[38]);
			node.setAttribute(strings[36], String.valueOf(quality));
			dimensionNode.appendChild(node);
		}
		
		while (guard != 0)
		{
		}

		return dimensionNode;
	}
	
	private void parseNodes(Node root) throws IIOInvalidTreeException
	{
		String text = null;

		// The root must have the expected name, otherwise IIOInvalidTreeException reports that
		// root.
		if (!root.getNodeName().equals(strings[27]))
		{
			throw new IIOInvalidTreeException(strings[26], root);
		}
		
		Node childNode = root.getFirstChild();
		
		while (childNode != null)
		{
			if ((text = childNode.getNodeName()).equals(strings[20]))
			{
				Node attrNode = childNode.getFirstChild();
				
				while (attrNode != null)
				{
					String attr = attrNode.getNodeName();
					
					if (attr.equals(strings[18]))
					{
						text = getAttributeValue(attrNode, strings[25]);
						width = Short.valueOf(text);
						hasWidth = true;
					}
					else if (attr.equals(strings[15]))
					{
						text = getAttributeValue(attrNode, strings[23]);
						height = Short.valueOf(text);
						hasHeight = true;
					}
					else if (attr.equals(strings[24]))
					{
						text = getAttributeValue(attrNode, strings[22]);
						// This inverts the millimetre size and rounds to the nearest integer by
						// adding 0.5 before truncating; 0.3528 gives 72.0, and 72.5 truncates to
						// 72.
						verticalDpi = (int)((25.4f / Float.parseFloat(text)) + 0.5f);
					}
					else if (attr.equals(strings[21]))
					{
						text = getAttributeValue(attrNode, strings[16]);
						horizontalDpi = (int)((25.4f / Float.parseFloat(text)) + 0.5f);
					}
					else if (attr.equals(strings[14]))
					{
						text = getAttributeValue(attrNode, strings[17]);
						orientation = Integer.valueOf(text);
					}
					else if (attr.equals(strings[19]))
					{
						text = getAttributeValue(attrNode, strings[13]);
						quality = Integer.valueOf(text);
					}

					attrNode = attrNode.getNextSibling();
				}
			}

			childNode = childNode.getNextSibling();
			
			if (guard != 0)
			{
				// A nonzero guard ends the walk after the first top-level child.
				return;
			}
		}
	}

	private static String getAttributeValue(Node node, String name)
	{
		Node nattr = node.getAttributes().getNamedItem(name);
		
		// An absent attribute gives null, and Short.valueOf or Integer.valueOf then throws
		// NumberFormatException.
		return ((nattr == null) ? null : nattr.getNodeValue());
	}
	
	private static final String[] strings = new String[41];
	public static int guard = 0;
	
	static
	{
		String[] encoded =
		{
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			""
		};
		int index, c, n;
		char[] ca;
		
		// Each decoded entry keeps its index, so the numeric lookups above refer to positions in
		// encoded.
		for (index = 0; index < encoded.length; index += 1)
		{
			ca = encoded[index].toCharArray();

	        n = ca.length;
	        c = 0;

	        // XOR each character with a repeating five-value key
	        do
        	{
	            ca[c] ^= ((c % 5) == 0) ? 39 : (((c % 5) == 1) ? 59 : (((c % 5) == 2) ? 111 : (((c % 5) == 3) ? 62 : 6)));

	            c += 1;
        	}
	        while (c < n);

	        strings[index] = new String(ca).intern();
		}
	}

}
