/*
 * Copies an image file to an output stream, adding one text entry to the image's native metadata
 * that carries the rect and text pairs given at construction. writeImage reads the first image and
 * its metadata with the first reader ImageIO finds. addMetadata then builds the entry around the
 * Base64 string from serializePairs and merges it in, and the writer matched to that reader writes
 * the result. Node and attribute names are taken by index from the strings table, which the static
 * block fills once when the class loads.
 */
package com.quavatro.citrix.capture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.lang3.tuple.Pair;

final class ScreenshotWriter {
  private final static String[] strings;
  private final static String METADATA_NAME;
  private final static String METADATA_LABEL;
  private final static String METADATA_TITLE;
  private final static String METADATA_KEY;
  private final static String METADATA_VALUE;

  static {
    METADATA_NAME=unmask("");
    METADATA_KEY=unmask("");
    METADATA_TITLE=unmask("");
    METADATA_LABEL=unmask("");
    METADATA_VALUE=unmask("");
    String[] arr=new String[9];
    arr[0]=unmask("");
    arr[1]=unmask("");
    arr[2]=unmask("");
    arr[3]=unmask("");
    arr[4]=unmask("");
    arr[5]=unmask("");
    arr[6]=unmask("");
    arr[7]=unmask("");
    arr[8]=unmask("");
    strings=arr;
  }

  // XORs each character with a repeating five-value key.
  private static String unmask(final String data) {
    char[] ar=data.toCharArray();
    for(int i=0;i<ar.length;i++) {
      int key;
      switch(i%5) {
        default:
          key=101;
          break;
        case 0:
          key=91;
          break;
        case 1:
          key=5;
          break;
        case 2:
          key=125;
          break;
        case 3:
          key=78;
          break;
      }
      ar[i]=(char)(ar[i]^key);
    }
    return new String(ar).intern();
  }

  /**
   * Both lists are kept as passed, not copied, so changes the caller makes before serializePairs
   * runs appear in the output.
   */
  private final List<Pair<String,String>> rectPairs;
  private final List<Pair<String,String>> textPairs;

  private ScreenshotWriter(
      final List<Pair<String,String>> rectPairs,
      final List<Pair<String,String>> textPairs) {

    this.rectPairs = rectPairs;
    this.textPairs = textPairs;
  }

  public static ScreenshotWriter create(
      final List<Pair<String,String>> rectPairs,
      final List<Pair<String,String>> textPairs) {

    return new ScreenshotWriter(rectPairs, textPairs);
  }

  void writeImage(final File screenshot, final OutputStream output) throws IOException {
    try(final ImageInputStream input = ImageIO.createImageInputStream(screenshot)) {
      final Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
      if (!readers.hasNext()) {
        // Fails when no installed reader recognizes the file's contents.
        throw new IOException(strings[7]);
      }
      final ImageReader reader = readers.next();
      try(final ImageOutputStream outputImage = ImageIO.createImageOutputStream(output)) {
        reader.setInput(input);
        // Only image index 0 is read, and readAll keeps its metadata so the new entry can be
        // merged in before writing.
        final IIOImage image = reader.readAll(0, reader.getDefaultReadParam()); // image with its metadata
        // This must run before write, since the writer emits the metadata held in image at that
        // moment.
        addMetadata(image.getMetadata());
        final ImageWriter imageWriter = ImageIO.getImageWriter(reader);
        imageWriter.setOutput(outputImage);
        imageWriter.write(image);
      } // write image
    }
  }

  /**
   * Serializes both pair lists, each flattened to alternating keys and values, as Base64.
   */
  public String serializePairs() throws IOException {
    final ByteArrayOutputStream rawOutput = new ByteArrayOutputStream();
    final ObjectOutputStream objectStream = new ObjectOutputStream(rawOutput);

    // Two objects are written in order, rects then texts, each a flat list of key, value, key,
    // value. For example, rect pair ("a","r1") and text pair ("t","x") give ["a","r1"] then
    // ["t","x"]. A reader must read them back in the same order, and empty inputs still produce
    // two empty lists.
    final ArrayList rectElements = new ArrayList();
    rectPairs.forEach(pair -> addRectPair(rectElements, pair));
    objectStream.writeObject(rectElements);

    final ArrayList textElements = new ArrayList();
    try {
      textPairs.forEach(pair -> addTextPair(textElements, pair));
      objectStream.writeObject(textElements);

      objectStream.flush();
      // Closing flushes the object stream's buffered data into rawOutput before its bytes are
      // read.
      objectStream.close();
      return Base64.getEncoder().encodeToString(rawOutput.toByteArray());
    } catch (IOException e) {
      throw e;
    }
  }

  private void addMetadata(final IIOMetadata metadata) throws IOException {
    // The root must carry the native format name for mergeTree. One entry node sits inside one
    // child node, holding a fixed attribute pair plus the serialized pairs as a second attribute.
    final IIOMetadataNode tree = new IIOMetadataNode(metadata.getNativeMetadataFormatName());
    final IIOMetadataNode childNode = new IIOMetadataNode(strings[3]);
    final IIOMetadataNode textEntry = new IIOMetadataNode(strings[2]);
    textEntry.setAttribute(strings[1], strings[5]);
    textEntry.setAttribute(strings[6], serializePairs());
    childNode.appendChild(textEntry);
    tree.appendChild(childNode);
    // mergeTree throws IIOInvalidTreeException, an IOException, when the format does not accept
    // these node or attribute names.
    metadata.mergeTree(metadata.getNativeMetadataFormatName(), tree);
  }

  /**
   * Appends the key and then the value, so the list grows by two per pair.
   */
  private static void addTextPair(final ArrayList list, final Pair<String, String> pair) {
    list.add(pair.getKey());
    list.add(pair.getValue());
  }

  private static void addRectPair(final ArrayList list, final Pair<String, String> pair) {
    list.add(pair.getKey());
    list.add(pair.getValue());
  }
}
