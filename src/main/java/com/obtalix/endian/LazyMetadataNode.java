/*
 * Wraps a TreeEntry as an IIOMetadataNode whose child nodes are built only when they are first
 * needed. The constructor picks the element name and attributes from whether the entry's content
 * is a CompositeEntry, and from its UsageCounter. loadChildren either appends each child entry's
 * own node after ItemBinder.bind, or builds one value node that holds per-element children or, for
 * the TIFF undefined type, a single attribute of unsigned byte values. Most DOM accessors and
 * mutators overridden here call loadChildren first, and the loaded flag makes every later call
 * return at once.
 */
package com.obtalix.endian;

import com.github.jaiimageio.plugins.tiff.TIFFTag;
import com.obtalix.tree.NodeItem;
import com.obtalix.tree.CompositeEntry;
import com.obtalix.tree.TreeEntry;
import com.obtalix.tree.UsageCounter;

import java.util.Arrays;
import java.util.List;

import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class LazyMetadataNode extends IIOMetadataNode
{
	/**
	 * Fixed at construction; it decides both the tag name and which branch loadChildren takes.
	 */
	private boolean composite;
	/**
	 * Compared by reference with Boolean.TRUE, which holds because only the Boolean constants are
	 * ever assigned.
	 */
	private Boolean loaded = Boolean.FALSE;
	private TreeEntry source;
	private static final String[] strings;

	public LazyMetadataNode(TreeEntry entry)
	{
		// tagName must be static because the super call runs before any field is set.
		super(tagName(entry));

		this.composite = (entry.getContent() instanceof CompositeEntry);
		this.source = entry;

		UsageCounter counter = entry.getUsageCounter();
		int number = counter.getNumber();
		String name = counter.getName();

		if (this.composite)
		{
			// Composite nodes omit a zero number, while leaf nodes always write it (see the else
			// branch).
			if (number != 0)
				setAttribute(strings[3], Integer.toString(number));

			if (name != null)
				setAttribute(strings[4], name);

			NodeItem[] items = ((CompositeEntry)entry.getContent()).getItems();

			if (items != null)
			{
				String info = "";
				// Joins the item class names in array order, with the separator skipped after the
				// last one.
				for (int j = 0; j < items.length; ++j)
				{
					info += items[j].getClass().getName();

					if (j == items.length - 1)
					continue;
					info += "";
				}

				setAttribute(strings[5], info);
			}
		}
		else
		{
			setAttribute(strings[7], Integer.toString(number));
			setAttribute(strings[6], name);
		}
	}

	private static String tagName(TreeEntry entry)
	{
		return entry.getContent() instanceof CompositeEntry ? strings[2] : strings[1];
	}

	// Builds the child nodes on first access.
	private synchronized void loadChildren()
	{
		// The check runs under the lock, so concurrent first accesses build the children only
		// once.
		if (this.loaded == Boolean.TRUE)
			return;

		if (this.composite)
		{
			CompositeEntry content = (CompositeEntry)this.source.getContent();
			TreeEntry[] children = content.getEntries();
			if (children != null)
			{
				// A null items array becomes an empty list, so bind always gets a list.
				List itemList = Arrays.asList(content.getItems() == null ? new NodeItem[0] : content.getItems());
				for (TreeEntry child : children)
				{
					// Binding happens before getNode is called, so the child's node is produced
					// after binding.
					ItemBinder.bind(child.getDescriptor(), itemList);
					Node childNode = child.getNode();
					// Null nodes are skipped because appendChild rejects null.
					if (childNode != null)
						appendChild(childNode);
				}
			}
		}
		else
		{
			int count = this.source.getCount();

			IIOMetadataNode valueNode;

			if (this.source.getType() == TIFFTag.TIFF_UNDEFINED)
			{
				valueNode = new IIOMetadataNode(strings[9]);

				byte[] bytes = this.source.getBytes();
				StringBuffer buffer = new StringBuffer();
				// Reads the first count bytes, so count must not exceed the array length.
				for (int k = 0; k < count; ++k)
				{
					// Masking prints bytes as unsigned: a byte of -1 becomes 255.
					buffer.append(Integer.toString(bytes[k] & 0xFF));

					if (k >= count - 1)
					continue;
					buffer.append("");
				}

				valueNode.setAttribute(strings[10], buffer.toString());
			}
			else
			{
				valueNode = new IIOMetadataNode(strings[12] + TreeEntry.typeName(this.source.getType()) + "");

				UsageCounter counter = this.source.getUsageCounter();
				for (int l = 0; l < count; ++l)
				{
					IIOMetadataNode item = new IIOMetadataNode(strings[11] + TreeEntry.typeName(this.source.getType()));

					item.setAttribute(strings[13], this.source.getValueString(l));

					// A label is looked up only for integral values, keyed by the element's int
					// value.
					if (counter.hasLabels() && this.source.isIntegral())
					{
						String label = counter.getLabel(this.source.getIntValue(l));
						if (label != null)
							item.setAttribute(strings[8], label);
					}
					valueNode.appendChild(item);
				}
			}
			// A leaf node always ends up with exactly one value child.
			appendChild(valueNode);
		}
		this.loaded = Boolean.TRUE;
	}

	@Override
	public Node appendChild(Node node)
	{
		if (node == null)
			throw new IllegalArgumentException(strings[0]);

		// Calls super.insertBefore directly, bypassing the overridden insertBefore and its
		// loadChildren call; loadChildren itself uses appendChild.
		return super.insertBefore(node, null);
	}

	@Override
	public boolean hasChildNodes()
	{
		loadChildren();
		return super.hasChildNodes();
	}

	@Override
	public int getLength()
	{
		loadChildren();
		return super.getLength();
	}

	@Override
	public Node getFirstChild()
	{
		loadChildren();
		return super.getFirstChild();
	}

	@Override
	public Node getLastChild()
	{
		loadChildren();
		return super.getLastChild();
	}

	@Override
	public Node getPreviousSibling()
	{
		loadChildren();
		return super.getPreviousSibling();
	}

	@Override
	public Node getNextSibling()
	{
		loadChildren();
		return super.getNextSibling();
	}

	@Override
	public Node insertBefore(Node newChild, Node refChild)
	{
		loadChildren();
		return super.insertBefore(newChild, refChild);
	}

	@Override
	public Node replaceChild(Node newChild, Node oldChild)
	{
		loadChildren();
		return super.replaceChild(newChild, oldChild);
	}

	@Override
	public Node removeChild(Node node)
	{
		loadChildren();
		return super.removeChild(node);
	}

	@Override
	public Node cloneNode(boolean deep)
	{
		loadChildren();
		// Loading first means a deep clone includes the lazily built children.
		return super.cloneNode(deep);
	}

	// Each string is stored XOR-encoded with a five-value rotating key.
	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", ""
		};
		strings = new String[encoded.length];
		// Runs once at class initialization, before any constructor or tagName reads strings.
		for (int n = 0; n < encoded.length; ++n)
		{
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; ++k)
			{
				int key;
				switch (k % 5)
				{
				case 0:
					key = 20;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 127;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 89;
					break;
				}
				chars[k] = (char)(chars[k] ^ key);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
