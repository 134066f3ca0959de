/*
 * Holds one image metadata record (compression type, width, height, bit depth, background index,
 * quality, progressive flag, label) and fills it from DOM trees. mergeTree picks a parser by
 * format name. mergeNode reads a flat tree and passes unknown elements to fatal, while
 * mergeChildNodes walks grouped child elements and skips names it does not recognise. setFromTree
 * calls reset first, so values the tree leaves out fall back to defaults. Element and attribute
 * names come from the strings table, which the static initializer builds once through decode.
 */
package com.obtalix.tree;

import javax.imageio.metadata.IIOInvalidTreeException;

import org.w3c.dom.Node;

class ImageMetadataFormat extends  MetadataFormatBase
{
	private final static String[] strings;
	final static String formatName;
	public ImageMetadataFormat() 
	{
		// reset runs after the superclass constructor, so every field starts at its unset default.
		super(true,strings[21],strings[20],null,null);
		reset();
	}
	@Override
	public boolean isReadOnly()
	{
		// Returning false marks the object as modifiable, so the merge and reset methods below are
		// meant to be callable.
		return false;
	}
	@Override
	public void mergeTree(String formatName, Node root)throws IIOInvalidTreeException 
	{
		// The parameter shadows the static formatName field. A null format name fails inside
		// equals with NullPointerException before any branch is chosen. Unlike setFromTree, a
		// merge keeps fields the tree does not mention.
		if(formatName.equals(strings[22]))
		{
			if(root==null)
				throw new IllegalArgumentException(strings[25]);
			else
				mergeNode(root);
		}
		else if(formatName.equals(strings[23]))
		{
			if(root==null)
				throw new IllegalArgumentException(strings[26]);
			else
				mergeChildNodes(root);
		}
		else
			throw new IllegalArgumentException(strings[24]);
	}
	@Override
	public void reset() 
	{
		compressionType=null;
		// -1 marks width, height and bit depth as not yet given. Merged values are at least 1, so
		// they never collide with this marker.
		width=-1;
		height=-1;
		bitDepth=-1;
		backgroundIndex=0;
		quality=0;
		progressive=false;
		label=null;
	}
	@Override
	protected void mergeNode(Node root) throws IIOInvalidTreeException 
	{
        if (!root.getNodeName().equals(strings[27])) 
		{
            // Does not appear to have the correct node name
            fatal(root, strings[40]);
        }
        // Only direct children are walked. Each child overwrites the matching fields, so a later
        // duplicate element wins.
        root = root.getFirstChild();
        while (root != null)
        {
            String name = root.getNodeName();
            if (name.equals(strings[30]))
            {
				compressionType=getStringAttribute(root,strings[28],null,true,compressionTypeNames);
            }
			else if(name.equals(strings[29]))
			{
				width =getIntAttribute(root, strings[34], -1, true,true, 1, 65535);
                height =getIntAttribute(root, strings[39], -1, true,true, 1,65535);
                bitDepth = getIntAttribute(root, strings[38], -1, true,true, 1, 8);
				backgroundIndex = getIntAttribute(root, strings[35], 0, true,true, 0, 255);
            } else if (name.equals(strings[36]))
            {
				// The size is read before the label because getLabelAttribute receives it. For
				// example, 12 passes the 2 to 256 bound but still fails the test below.
				int size = getBoundedIntAttribute(root, strings[32], true, 2, 256);
				// only powers of two are accepted
				if (size != 2 && size != 4 && size != 8 && size != 16
						&& size != 32 && size != 64 && size != 128 && size != 256)
					fatal(root, strings[31]);
				quality=getIntAttribute(root, strings[33], 0, true,true, 0, 255);
                progressive= getBooleanAttribute(root, strings[41], false, true);
                label = getLabelAttribute(root, strings[37], true,size);
            } else
            {
                // Any child name outside the three expected ones goes to fatal, whereas
                // mergeChildNodes just skips unknown names.
                fatal(root, strings[42]);
            }
			root = root.getNextSibling();
        }
	}
	@Override
	protected void mergeChildNodes(Node root) throws IIOInvalidTreeException 
	{
        if (!root.getNodeName().equals(strings[6])) 
		{
            // Does not appear to have the correct node name
            fatal(root, strings[18]);
        }
        root = root.getFirstChild();
        while (root != null) 
		{
            String name = root.getNodeName();
            // Groups may arrive in any order, and unknown children inside each group are ignored.
            if (name.equals(strings[13])) 
			{
                Node localChild = root.getFirstChild();
                while (localChild != null) {
                    String childName = localChild.getNodeName();
                    if (childName.equals(strings[15])) {
                        // Here the label is optional and gets -1 instead of a size.
                        label = getLabelAttribute(localChild, strings[12], false, -1);
                    } else if (childName.equals(strings[2])) {
						quality = getIntAttribute(localChild, strings[8], -1,
                                true, true, 0, 255);
                    }
                    localChild = localChild.getNextSibling();
                }
            } else if (name.equals(strings[16])) {
                Node localChild = root.getFirstChild();
                while (localChild != null) {
                    String childName = localChild.getNodeName();
                    if (childName.equals(strings[5])) {
                        bitDepth = getIntAttribute(localChild, strings[3], -1, true, true, 1, 8);
                        // only the first matching child is used
                        break;
                    }
                    localChild = localChild.getNextSibling();
                }
            } else if (name.equals(strings[9])) 
			{
                Node localChild = root.getFirstChild();
                while (localChild != null) 
				{
                    String childName = localChild.getNodeName();
					if (childName.equals(strings[4]))
                    {
						float opacityFloat = getFloatAttribute(localChild, strings[0]);
						// Exactly 1.0 maps to 0. Otherwise the value is scaled by 64, reduced by
						// 15 and clamped. For example, 0.5 gives 17; 0.1 gives (int)-8.6 = -8,
						// then 0; and 5.0 gives 305, then 255.
						if(opacityFloat == 1F)
							backgroundIndex = 0;
						else
						{
							int opacity = (int) (opacityFloat * 64.0F - 15.0F);
							backgroundIndex = Math.max(Math.min(opacity, 255), 0);
						}
                    } else if (childName.equals(strings[11])) {
                        width = getIntAttribute(localChild, strings[19], -1, true,
                                true, 1, 65535);
                    } else if (childName.equals(strings[14])) {
                        height = getIntAttribute(localChild, strings[17], -1, true,
                                true, 1, 65535);
                    }
                    localChild = localChild.getNextSibling();
                }
            } else if (name.equals(strings[10])) {
                Node localChild = root.getFirstChild();
                while (localChild != null) 
				{
                    String childName = localChild.getNodeName();
					if (childName.equals(strings[1])) {
						String compressionString=getStringAttribute(localChild,strings[7],null,true,null);
						// The string is stored only if it equals an entry of compressionTypeNames;
						// otherwise the previous compressionType is kept.
						for(int i=0 ; i<compressionTypeNames.length ; i++)
						{
							if(compressionString.equals(compressionTypeNames[i]))
							{
								compressionType=compressionString;
								break;
							}
						}
						// only the first matching child is used
						break;
                    }
                    localChild = localChild.getNextSibling();
                }
            }
            root = root.getNextSibling();
        }
	}
	@Override
	public void setFromTree(String formatName, Node root)throws IIOInvalidTreeException 
	{
		// Clearing first means fields absent from the tree end at their defaults rather than
		// keeping earlier values.
		reset();
		mergeTree(formatName, root);
	}
	// Decodes a string constant by XOR with a repeating five-value key; at least the first character is always decoded
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		do
		{
			int key;
			// The key repeats every five characters, so index 7 (7 % 5 = 2) uses 58, like index 2.
			switch(index%5)
			{
			case 0:
				key=27;
				break;
			case 1:
				key=15;
				break;
			case 2:
				key=58;
				break;
			case 3:
				key=67;
				break;
			default:
				key=61;
				break;
			}
			chars[index] = (char)(chars[index]^key);
			index++;
		}
		while(index < chars.length);
		// intern returns the pooled instance, so equal decoded constants share one String object.
		return new String(chars).intern();
	}
	static
	{
		// formatName is set before the table, and the table's order fixes the indices the methods
		// above rely on.
		formatName = decode("");
		strings = new String[] {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("")
		};
	}
}
