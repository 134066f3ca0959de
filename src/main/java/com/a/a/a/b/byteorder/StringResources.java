/*
 * Supplies a fixed resource bundle whose key and value strings are stored encoded and are decoded
 * when the class initializes the entries table.
 */
package com.a.a.a.b.byteorder;

import java.util.ListResourceBundle;

public class StringResources extends ListResourceBundle {
   private static final Object[][] entries = {
      {decode(""), decode("")},
      {decode(""), decode("")}
   };

   // Reverses the XOR encoding of a stored string; the first character is always processed.
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      do {
         int key;
         // The key cycles with position modulo 5, so equal characters decode differently at
         // different positions; positions 0 and 4 share a key.
         switch(index % 5) {
         case 0:
            key = 1;
            break;
         case 1:
            key = 81;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 57;
            break;
         default:
            key = 1;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);

      // Interning makes equal decoded strings share one instance.
      return (new String(chars)).intern();
   }

   @Override
   public Object[][] getContents() {
      return entries;
   }
}
