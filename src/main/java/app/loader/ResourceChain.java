/*
 * Keeps an ordered, singly linked chain of resource loaders and looks resources up by asking each
 * loader in turn, returning the first hit. Loaders are added at either end, from a loader object
 * or from a path string that createLoader maps to a loader type by its form. openStream feeds
 * copyResource, which streams the found resource into an output with copyStream. readBytes and
 * copyStream are standalone helpers that read with growing buffers and stop with an IOException
 * past a fixed size. A table of strings built in the static block supplies the toString prefix,
 * the file suffixes and the error messages.
 */
package app.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

final class ResourceChain {
   /**
    * Head of the chain, or null while no loader has been added; lookups walk it from here, so
    * earlier nodes win.
    */
   protected LoaderNode loaders = null;
   /**
    * Assigned once, when the static block finishes; slots 0 to 4 are read by toString,
    * createLoader, readBytes and copyStream.
    */
   private static final String[] constants;

   public ResourceChain() {
   }

   // decodes the string table
   static {
      // Five slots, filled in order from index 0 to index 4.
      String[] decoded = new String[5];
      int index = 0;
      String chunk = "";
      int state = -1;
      decode:
      while (true) {
         int prevState = state;
         char[] chars = chunk.toCharArray();
         int length = chars.length;
         int start = 0;
         int end = length;
         char[] chars1 = chars;
         boolean needsLoop = length > 1;

         while (true) {
            if (!needsLoop) {
               char[] chars2 = chars1;
               int pos = start;

               while (true) {
                  char ch = chars2[pos];
                  int key;
                  // Each character is XORed with one of five keys, chosen by its position modulo
                  // 5.
                  switch (start % 5) {
                     case 0:
                        key = 125;
                        break;
                     case 1:
                        key = 37;
                        break;
                     case 2:
                        key = 48;
                        break;
                     case 3:
                        key = 54;
                        break;
                     default:
                        key = 11;
                  }

                  chars2[pos] = (char)(ch ^ key);
                  start++;
                  if (end != 0) {
                     break;
                  }

                  chars2 = chars1;
                  pos = end;
               }

               needsLoop = true;
               continue;
            }

            if (end <= start) {
               String str = new String(chars1).intern();
               // The state that was set before this chunk picks the slot: the first pass (state
               // -1) fills slot 0, then states 0 to 3 fill slots 1 to 4, and the last one
               // publishes the table.
               switch (prevState) {
                  case 0:
                     decoded[index] = str;
                     index = 2;
                     chunk = "";
                     state = 1;
                     continue decode;
                  case 1:
                     decoded[index] = str;
                     index = 3;
                     chunk = "";
                     state = 2;
                     continue decode;
                  case 2:
                     decoded[index] = str;
                     index = 4;
                     chunk = "";
                     state = 3;
                     continue decode;
                  case 3:
                     decoded[index] = str;
                     constants = decoded;
                     break decode;
                  default:
                     decoded[index] = str;
                     index = 1;
                     chunk = "";
                     state = 0;
                     continue decode;
               }
            }

            needsLoop = false;
         }
      }
   }

   @Override
   public String toString() {
      // The text is the prefix from slot 0, then each loader followed by the platform path
      // separator, closing with ']'.
      StringBuffer buffer = new StringBuffer();
      buffer.append(constants[0]);
      LoaderNode loaders = this.loaders;

      while (loaders != null) {
         buffer.append(loaders.loader.toString());
         buffer.append(File.pathSeparatorChar);
         loaders = loaders.next;
      }

      buffer.append(']');
      return buffer.toString();
   }

   /**
    * The new node becomes the head, so this loader is asked before every loader already in the
    * chain.
    */
   public synchronized ResourceLoader addFirst(ResourceLoader loader) {
      this.loaders = new LoaderNode(loader, this.loaders);
      return loader;
   }

   public synchronized ResourceLoader addLast(ResourceLoader loader) {
      LoaderNode node = new LoaderNode(loader, null);
      LoaderNode current = this.loaders;

      if (current == null) {
         this.loaders = node;
         return loader;
      }

      // Walks to the tail, so adding is linear in the chain length.
      while (current.next != null) {
         current = current.next;
      }

      current.next = node;
      return loader;
   }

   public synchronized void remove(ResourceLoader loader) {
      LoaderNode current = this.loaders;

      if (current != null) {
         if (current.loader == loader) {
            // only the head is unlinked when it matches
            this.loaders = current.next;
         } else {
            // otherwise every later match is unlinked
            while (current.next != null) {
               if (current.next.loader == loader) {
                  current.next = current.next.next;
               } else {
                  current = current.next;
               }
            }
         }
      }

      // Runs whether or not the loader was found in the chain.
      loader.close();
   }

   public ResourceLoader addDefault() {
      return this.addLast(new DefaultLoader());
   }

   /**
    * The string forms delegate to createLoader, so the path's shape decides which loader type is
    * added.
    */
   public ResourceLoader addFirst(String path) throws LoaderException {
      return this.addFirst(createLoader(path));
   }

   public ResourceLoader addLast(String path) throws LoaderException {
      return this.addLast(createLoader(path));
   }

   private static ResourceLoader createLoader(String path) throws LoaderException {
      // Lower-casing is only for the suffix test; the loader still gets the path as given.
      String lower = path.toLowerCase();

      if (lower.endsWith(constants[2]) || lower.endsWith(constants[1])) {
         return new FileLoader(path);
      }

      int length = path.length();

      // a path ending in "/*" or in the platform separator and "*" is a wildcard
      if (length > 2
            && path.charAt(length - 1) == '*'
            && (path.charAt(length - 2) == '/' || path.charAt(length - 2) == File.separatorChar)) {
         return new WildcardLoader(path.substring(0, length - 2));
      }

      return new PathLoader(path);
   }

   void copyResource(String resource, OutputStream output) throws LoaderException, IOException, ResourceException {
      // When the chain has no such resource, a LoaderException naming it is thrown; any error from
      // openStream passes up unchanged.
      InputStream input = this.openStream(resource);

      if (input != null) {
         try {
            // The catch closes the input before rethrowing, so the stream is closed on both the
            // failure path and the normal path.
            copyStream(input, output);
         } catch (Throwable e) {
            input.close();
            throw e;
         }

         input.close();
      } else {
         throw new LoaderException(resource);
      }
   }

   InputStream openStream(String resource) throws LoaderException {
      LoaderNode node = this.loaders;
      InputStream stream = null;
      LoaderException firstError = null;

      // Loaders are asked in chain order, and a failing loader does not stop the search.
      while (node != null) {
         try {
            stream = node.loader.getResourceAsStream(resource);
         } catch (LoaderException e) {
            // the first failure is reported only if no loader has the resource
            if (firstError == null) {
               firstError = e;
            }
         }

         if (stream != null) {
            return stream;
         }

         node = node.next;
      }

      if (firstError == null) {
         return null;
      }

      throw firstError;
   }

   public URL findResource(String resource) {
      LoaderNode node = this.loaders;

      while (node != null) {
         URL url = node.loader.getResource(resource);
         if (url != null) {
            return url;
         }

         node = node.next;
      }

      return null;
   }

   public static byte[] readBytes(InputStream stream) throws IOException {
      // At most eight buffers, of 4096, 8192 and so on up to 524288 bytes.
      byte[][] buffers = new byte[8][];
      int size = 4096;
      int count = 0;

      nextBuffer:
      while (count < 8) {
         buffers[count] = new byte[size];
         int filled = 0;

         int read;
         while ((read = stream.read(buffers[count], filled, size - filled)) >= 0) {
            filled += read;
            if (filled >= size) {
               // buffer full: go on with one twice as large
               size *= 2;
               count++;
               continue nextBuffer;
            }
         }

         // The full buffers hold size - 4096 bytes in total; for example, a full 4096 buffer plus
         // 100 bytes in the 8192 buffer gives 8192 - 4096 + 100 = 4196.
         byte[] result = new byte[size - 4096 + filled];
         int offset = 0;

         // each full buffer holds offset + 4096 bytes
         for (int chunk = 0; chunk < count; chunk++) {
            System.arraycopy(buffers[chunk], 0, result, offset, offset + 4096);
            offset = offset + offset + 4096;
         }

         System.arraycopy(buffers[count], 0, result, offset, filled);
         return result;
      }

      // Reached once all eight buffers are full, that is, after 1044480 bytes, even if the stream
      // ends right there.
      throw new IOException(constants[4]);
   }

   public static void copyStream(InputStream stream, OutputStream output) throws IOException {
      int size = 4096;
      byte[] buffer = null;

      // Buffer sizes run from 8192 up to 1048576 bytes, and the stream must end within 64 rounds.
      for (int round = 0; round < 64; round++) {
         // the buffer doubles in the first 8 rounds and is reused afterwards
         if (round < 8) {
            size *= 2;
            buffer = new byte[size];
         }

         int filled = 0;

         do {
            int read = stream.read(buffer, filled, size - filled);
            if (read < 0) {
               // Only the bytes read in this round are written before returning.
               output.write(buffer, 0, filled);
               return;
            }

            filled += read;
         } while (filled < size);

         // Reached only when the buffer is completely full, so the whole array is written.
         output.write(buffer);
      }

      throw new IOException(constants[3]);
   }
}
