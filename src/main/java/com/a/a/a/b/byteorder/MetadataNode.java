/*
 * Exposes a tag source as an image-metadata DOM element. The constructor picks the element name by
 * whether the source's data is a Container and records the number, name and item class names as
 * attributes. Child nodes are built once, by ensureBuilt, which every overridden tree accessor
 * calls first. A container gets one child per entry that yields a node; a single tag gets one
 * child that holds its values. The appendChild override skips ensureBuilt so that the build itself
 * can add children.
 */
package com.a.a.a.b.byteorder;

import com.github.jaiimageio.plugins.tiff.TIFFTag;
import com.lanvitec.core.model.tags.Attributes;
import com.lanvitec.core.model.tags.Container;
import com.lanvitec.core.model.tags.Item;
import com.lanvitec.core.model.tags.TagSource;

import java.util.Arrays;
import java.util.List;

import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Node;

public class MetadataNode extends IIOMetadataNode {
   private boolean compound;
   /**
    * Only the Boolean.TRUE and Boolean.FALSE constants are ever assigned here, which lets the
    * identity test in ensureBuilt work.
    */
   private Boolean built = Boolean.FALSE;
   private TagSource source;
   private static final String[] strings;
   static {
      String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[14];
      // Each character is XORed with one of five keys, picked by its position modulo 5, and each
      // result is interned.
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         // the first character is always decoded, even for an empty input
         do {
            int key;
            switch(position % 5) {
            case 0:
               key = 85;
               break;
            case 1:
               key = 127;
               break;
            case 2:
               key = 62;
               break;
            case 3:
               key = 123;
               break;
            default:
               key = 27;
            }

            chars[position] = (char)(chars[position] ^ key);
            position++;
         } while (position < chars.length);
         decoded[index] = (new String(chars)).intern();
      }
      strings = decoded;
   }

   /**
    * Uses the same Container test as the compound flag, so the element name and the build path
    * always agree.
    */
   private static String typeName(TagSource source) {
      if (source.getData() instanceof Container) {
         return strings[8];
      }
      return strings[7];
   }

   public MetadataNode(TagSource source) {
      super(typeName(source));
      this.compound = source.getData() instanceof Container;
      this.source = source;
      Attributes attributes = source.getAttributes();
      int number = attributes.getNumber();
      String name = attributes.getName();
      if (this.compound) {
         // A container's number is written only when it is nonzero, and its name only when it is
         // present; a single tag always gets both attributes.
         if (number != 0) {
            this.setAttribute(strings[10], Integer.toString(number));
         }

         if (name != null) {
            this.setAttribute(strings[11], name);
         }

         Item[] items = ((Container)source.getData()).getItems();
         if (items != null) {
            String classNames = "";
            // Item class names are joined in item order, with a separator after every item except
            // the last.
            for (int index = 0; index < items.length; index++) {
               classNames = classNames + items[index].getClass().getName();
               if (index != items.length - 1) {
                  classNames = classNames + "";
               }
            }

            this.setAttribute(strings[12], classNames);
         }

         return;
      }

      this.setAttribute(strings[13], Integer.toString(number));
      this.setAttribute(strings[9], name);
   }

   // Child nodes are created lazily, on the first access to the node tree.
   private synchronized void ensureBuilt() {
      if (this.built == Boolean.TRUE) {
         return;
      }

      if (this.compound) {
         Container container = (Container)this.source.getData();
         TagSource[] entries = container.getEntries();
         if (entries != null) {
            // The items list is passed to TagLookup.find for each entry, and an entry whose
            // getAsNode returns null adds no child.
            List<Item> items = Arrays.asList(container.getItems());
            for (int index = 0; index < entries.length; index++) {
               TagSource entry = entries[index];
               TagLookup.find(entry.getId(), items);
               Node node = entry.getAsNode();
               if (node != null) {
                  this.appendChild(node);
               }
            }
         }
      } else {
         // The count sets how many values are read. For undefined types, the bytes are read from
         // index 0 up to count - 1.
         int count = this.source.getCount();
         IIOMetadataNode child;
         if (this.source.getType() == TIFFTag.TIFF_UNDEFINED) {
            child = new IIOMetadataNode(strings[2]);
            byte[] bytes = this.source.getAsBytes();
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < count; index++) {
               // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 is written
               // as "255" and not "-1".
               buffer.append(Integer.toString(bytes[index] & 0xff));
               if (index < count - 1) {
                  buffer.append("");
               }
            }

            child.setAttribute(strings[1], buffer.toString());
         } else {
            child = new IIOMetadataNode(new StringBuilder().append(strings[3]).append(TagSource.getTypeName(this.source.getType())).append("").toString());
            Attributes attributes = this.source.getAttributes();
            for (int index = 0; index < count; index++) {
               IIOMetadataNode value = new IIOMetadataNode(new StringBuilder().append(strings[6]).append(TagSource.getTypeName(this.source.getType())).toString());
               value.setAttribute(strings[4], this.source.getValueAsString(index));
               // A value name is looked up only for integral types whose attributes carry value
               // names. An integer with no name gets just the plain value attribute.
               if (attributes.hasValueNames() && this.source.isIntegral()) {
                  String valueName = attributes.getValueName(this.source.getValueAsInt(index));
                  if (valueName != null) {
                     value.setAttribute(strings[5], valueName);
                  }
               }

               child.appendChild(value);
            }
         }

         this.appendChild(child);
      }

      // The flag is set only after the build completes. If the build throws, it stays false and
      // the next access builds again.
      this.built = Boolean.TRUE;
   }

   @Override
   public Node appendChild(Node node) {
      if (node == null) {
         throw new IllegalArgumentException(strings[0]);
      }

      // This calls super.insertBefore directly instead of this.insertBefore. Calling the override
      // would run ensureBuilt again while built is still false, and the build would recurse
      // without end.
      return super.insertBefore(node, null);
   }

   @Override
   public boolean hasChildNodes() {
      // Every accessor builds the children first, even the sibling getters, so callers never see a
      // node without its children.
      this.ensureBuilt();
      return super.hasChildNodes();
   }

   @Override
   public int getLength() {
      this.ensureBuilt();
      return super.getLength();
   }

   @Override
   public Node getFirstChild() {
      this.ensureBuilt();
      return super.getFirstChild();
   }

   @Override
   public Node getLastChild() {
      this.ensureBuilt();
      return super.getLastChild();
   }

   @Override
   public Node getPreviousSibling() {
      this.ensureBuilt();
      return super.getPreviousSibling();
   }

   @Override
   public Node getNextSibling() {
      this.ensureBuilt();
      return super.getNextSibling();
   }

   @Override
   public Node insertBefore(Node newChild, Node refChild) {
      this.ensureBuilt();
      return super.insertBefore(newChild, refChild);
   }

   @Override
   public Node replaceChild(Node newChild, Node oldChild) {
      this.ensureBuilt();
      return super.replaceChild(newChild, oldChild);
   }

   @Override
   public Node removeChild(Node oldChild) {
      this.ensureBuilt();
      return super.removeChild(oldChild);
   }

   @Override
   public Node cloneNode(boolean deep) {
      this.ensureBuilt();
      // The build runs before cloning, so a deep clone copies the generated children too.
      return super.cloneNode(deep);
   }
}
