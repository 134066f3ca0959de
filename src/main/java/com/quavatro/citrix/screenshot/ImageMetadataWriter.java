/*
 * Re-encodes an image file into an output stream after adding one text entry to its metadata. The
 * entry's value is the writer's two lists of string pairs, Java-serialized and Base64-encoded. A
 * caller builds an instance with create and then calls writeImage. writeImage reads the first
 * image with the first ImageIO reader for the format in strings[1], lets embedMetadata merge a new
 * node tree into that image's metadata, and writes the image back with the writer ImageIO pairs
 * with that reader. All format, node and attribute names come from the strings table, which the
 * static initializer fills once when the class loads.
 */
package com.quavatro.citrix.screenshot;

import com.common.runtime.usage.stats.UsageCounter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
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

final class ImageMetadataWriter {
    private static String constantA;
    private static String constantB;
    private static String constantC;
    private static String constantD;
    private static String constantE;
    /**
     * Serialized first by encodeMetadata. The list is kept by reference, so changes the caller
     * makes after create show up in the next encoding.
     */
    private final List<Pair<String, String>> primaryPairs;
    private final List<Pair<String, String>> secondaryPairs;
    /**
     * Nine-entry table. Index 0 is the missing-reader error text, 1 the image format name, 2, 5
     * and 7 node names, 3 and 4 attribute names, 8 a fixed attribute value, and 6 the metadata
     * format name.
     */
    private static final String[] strings;

    static {
        // Each pass of the outer loop turns the current input into one string, and the switch on
        // the previous state stores it and picks the next slot. States 8 to 12 fill constantE,
        // constantD, constantA, constantC and constantB. State -1 then fills strings[0], and
        // states 0 to 7 fill strings[1] to strings[8]. State 7 publishes the array to strings and
        // leaves the loop.
        String[] values = new String[9];
        String[] target = values;
        int index = 0;
        String input = "";
        int state = 8;
        l1: while (true) {
            int previous = state;
            char[] chars = input.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int needsDecode;
            if (length <= 1) {
                needsDecode = 0;
            } else {
                needsDecode = 1;
            }
            while (true) {
                if (needsDecode == 0) {
                    char[] current = buffer;
                    int j = pos;
                    while (true) {
                        char ch = current[j];
                        int key;
                        // The key cycles every five characters, so positions 0, 5 and 10 all use
                        // the first key.
                        switch (pos % 5) {
                            case 0:
                                key = 17;
                                break;
                            case 1:
                                key = 32;
                                break;
                            case 2:
                                key = 114;
                                break;
                            case 3:
                                key = 26;
                                break;
                            default:
                                key = 115;
                                break;
                        }
                        current[j] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        current = buffer;
                        j = end;
                    }
                    needsDecode = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    // Once pos has reached the length, every character has been transformed, and
                    // the buffer is interned before the switch stores it.
                    String decoded = new String(buffer).intern();
                    int j = end;
                    switch (previous) {
                        case 0:
                            target[index] = decoded;
                            target = values;
                            index = 2;
                            input = "";
                            state = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            target = values;
                            index = 3;
                            input = "";
                            state = 2;
                            continue l1;
                        case 2:
                            target[index] = decoded;
                            target = values;
                            index = 4;
                            input = "";
                            state = 3;
                            continue l1;
                        case 3:
                            target[index] = decoded;
                            target = values;
                            index = 5;
                            input = "";
                            state = 4;
                            continue l1;
                        case 4:
                            target[index] = decoded;
                            target = values;
                            index = 6;
                            input = "";
                            state = 5;
                            continue l1;
                        case 5:
                            target[index] = decoded;
                            target = values;
                            index = 7;
                            input = "";
                            state = 6;
                            continue l1;
                        case 6:
                            target[index] = decoded;
                            target = values;
                            index = 8;
                            input = "";
                            state = 7;
                            continue l1;
                        case 7:
                            target[index] = decoded;
                            strings = values;
                            break l1;
                        case 8:
                            constantE = decoded;
                            input = "";
                            state = 9;
                            continue l1;
                        case 9:
                            constantD = decoded;
                            input = "";
                            state = 10;
                            continue l1;
                        case 10:
                            constantA = decoded;
                            input = "";
                            state = 11;
                            continue l1;
                        case 11:
                            constantC = decoded;
                            input = "";
                            state = 12;
                            continue l1;
                        case 12:
                            constantB = decoded;
                            input = "";
                            state = -1;
                            continue l1;
                        default:
                            target[index] = decoded;
                            target = values;
                            index = 1;
                            input = "";
                            state = 0;
                            continue l1;
                    }
                }
                needsDecode = 0;
            }
        }
    }

    private ImageMetadataWriter(final List<Pair<String, String>> primaryPairs,
                                final List<Pair<String, String>> secondaryPairs) {
        this.primaryPairs = primaryPairs;
        this.secondaryPairs = secondaryPairs;
    }

    /**
     * Forwards to the private constructor without checking the lists, so a null list only fails
     * later, when encodeMetadata calls forEach on it.
     */
    public static ImageMetadataWriter create(final List<Pair<String, String>> primaryPairs,
                                             final List<Pair<String, String>> secondaryPairs) {
        return new ImageMetadataWriter(primaryPairs, secondaryPairs);
    }

    /**
     * Throws an IOException carrying strings[0] when ImageIO has no reader for the format. Only
     * image index 0 is read and written, so further images in a multi-image file are dropped.
     */
    void writeImage(File image, OutputStream out) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(strings[1]);
        if (!readers.hasNext()) {
            throw new IOException(strings[0]);
        }
        ImageReader reader = readers.next();

        //Create SEEKABLE ImageInputStream
        try (ImageInputStream ciis = ImageIO.createImageInputStream(image);
             ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            reader.setInput(ciis);
            // readAll returns the pixels together with that image's own metadata object, which
            // embedMetadata changes in place so the writer emits the merged tree.
            IIOImage iioimage = reader.readAll(0, reader.getDefaultReadParam());
            embedMetadata(iioimage.getMetadata());

            // Taking the writer ImageIO associates with this reader keeps the output in the same
            // format as the input file.
            final ImageWriter writer = ImageIO.getImageWriter(reader);
            writer.setOutput(ios);
            writer.write(iioimage);
        }
    }

    /**
     * Writes two objects into one ObjectOutputStream, the flattened primary list and then the
     * flattened secondary list, so a reader must call readObject twice in that order. For example,
     * primary [(a, b)] and secondary [(c, d), (e, f)] serialize as [a, b] followed by [c, d, e,
     * f]. The stream is flushed and closed before toByteArray, so all buffered data is in the
     * encoded bytes.
     */
    public String encodeMetadata() throws IOException {
        boolean flag = Flags.enabled;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);

            ArrayList<Serializable> primaryElements = new ArrayList<>();
            primaryPairs.forEach(p -> appendPrimary(primaryElements, p));
            oos.writeObject(primaryElements);

            ArrayList<Serializable> secondaryElements = new ArrayList<>();
            secondaryPairs.forEach(p -> appendSecondary(secondaryElements, p));
            oos.writeObject(secondaryElements);

            oos.flush();
            oos.close();

            String base64Result = Base64.getEncoder().encodeToString(baos.toByteArray());
            if (UsageCounter.count == 0) {
                return base64Result;
            }
            Flags.enabled = !flag;
            return base64Result;
        } catch (IOException ex) {
            throw ex;
        }
    }

    private void embedMetadata(final IIOMetadata metadata) throws IOException {
        // Stores the Base64-encoded pairs as a text entry of the image metadata
        IIOMetadataNode root = new IIOMetadataNode(strings[7]);
        // The tree is root, then strings[2], then the leaf strings[5]. The leaf gets a fixed
        // attribute strings[4] set to strings[8], plus the encoded pairs under strings[3].
        IIOMetadataNode allTags = new IIOMetadataNode(strings[2]);
        IIOMetadataNode firstTag = new IIOMetadataNode(strings[5]);
        firstTag.setAttribute(strings[4], strings[8]);

        // encodeMetadata runs on every writeImage call, so the embedded value reflects the lists'
        // contents at that moment.
        firstTag.setAttribute(strings[3], encodeMetadata());

        allTags.appendChild(firstTag);
        root.appendChild(allTags);
        // mergeTree adds the nodes to the metadata read from the source under format strings[6]. A
        // tree that does not fit that format makes it throw IIOInvalidTreeException, an
        // IOException that leaves writeImage.
        metadata.mergeTree(strings[6], root);
    }

    /**
     * Flattens one pair into two consecutive entries, key then value, so positions 2n and 2n+1
     * hold the nth pair. A null key or value is added as null.
     */
    private static void appendSecondary(ArrayList<Serializable> al, Pair<String, String> p) {
        al.add(p.getKey());
        al.add(p.getValue());
    }

    /**
     * Same flattening as appendSecondary: key at position 2n, value at 2n+1.
     */
    private static void appendPrimary(ArrayList<Serializable> al, Pair<String, String> p) {
        al.add(p.getKey());
        al.add(p.getValue());
    }
}
