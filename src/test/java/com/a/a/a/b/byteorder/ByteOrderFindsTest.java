/*
 * Checks three image-format helpers on small fixed inputs. It tests the PackBits decoder,
 * including reuse of one decoder and the no-op header, and that the Lab converter's toRGB undoes
 * fromRGB within 1. It also tests that byte-order metadata survives a tree round trip, while a
 * node stripped of its attribute is rejected.
 */
package com.a.a.a.b.byteorder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obtalix.endian.EndianMetadata;

import java.nio.ByteOrder;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadataNode;

import org.junit.jupiter.api.Test;

/**
 * The byte-run decoder, the Lab colour converter and the byte-order metadata, run on plain input.
 */
class ByteOrderFindsTest {

    @Test
    void eachCallDecodesOnlyItsOwnInput() throws Exception {
        final PackBitsDecoder runs = new PackBitsDecoder();
        // Header -2 repeats the next byte 1 - (-2) = 3 times; in the next call, header 1 copies
        // the next 2 bytes literally, and nothing carries over from the first call.
        assertArrayEquals(new byte[] {7, 7, 7}, runs.decode(new byte[] {-2, 7}));
        assertArrayEquals(new byte[] {1, 2}, runs.decode(new byte[] {1, 1, 2}));
    }

    @Test
    void theNoOpHeaderIsFollowedByTheNextHeader() throws Exception {
        // Header -128 is skipped, header 0 copies one literal byte (5), and header -1 repeats 9
        // twice.
        assertArrayEquals(new byte[] {5, 9, 9}, new PackBitsDecoder().decode(new byte[] {-128, 0, 5, -1, 9}));
    }

    @Test
    void labFromRgbIsUndoneByToRgb() {
        final LabColorConverter converter = new LabColorConverter();
        final float[] lab = new float[3];
        final float[] rgb = new float[3];
        converter.fromRGB(200f, 100f, 50f, lab);
        converter.toRGB(lab[0], lab[1], lab[2], rgb);
        assertArrayEquals(new float[] {200f, 100f, 50f}, rgb, 1f);
    }

    @Test
    void aByteOrderNodeWithoutItsAttributeIsAnInvalidTree() throws Exception {
        final EndianMetadata written = new EndianMetadata();
        written.byteOrder = ByteOrder.LITTLE_ENDIAN;
        final String format = written.getNativeMetadataFormatName();
        final IIOMetadataNode tree = (IIOMetadataNode) written.getAsTree(format);

        final EndianMetadata read = new EndianMetadata();
        read.mergeTree(format, tree);
        assertEquals(ByteOrder.LITTLE_ENDIAN, read.byteOrder);

        final IIOMetadataNode child = (IIOMetadataNode) tree.getFirstChild();
        // Removes the first attribute of the first child, so the same tree now fails to merge.
        child.removeAttribute(child.getAttributes().item(0).getNodeName());
        assertThrows(IIOInvalidTreeException.class, () -> read.mergeTree(format, tree));
    }
}
