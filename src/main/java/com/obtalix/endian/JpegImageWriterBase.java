/*
 * Encodes raw 8-bit RGB or grayscale sample arrays as JPEG through a javax.imageio ImageWriter
 * picked at run time, as an ImageFilter subclass. configureWriter must run first: it chooses a
 * writer, optionally one whose native stream and image metadata formats match table entries,
 * records whether the writer's class name has a given prefix, and builds jpegWriteParam once.
 * writeImage then wraps the caller's bytes in a BufferedImage and attaches image metadata pruned
 * by stripUnwantedNodes. It either writes straight into outputStream or encodes into a reusable
 * in-memory buffer that is then copied out. Every message and format or node name comes from the
 * string table built in the static initializer.
 */
package com.obtalix.endian;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.w3c.dom.Node;

import com.lanvitec.core.io.filter.ImageFilter;

public abstract class JpegImageWriterBase extends ImageFilter {
    protected static final String jpegFormatName;
    protected static final String jpegAltFormatName;
    /**
     * Caller-supplied parameters from the constructor; may be null, and is only read when
     * configureWriter first builds jpegWriteParam.
     */
    private ImageWriteParam writeParam = null;
    /**
     * Reused across writeImage calls on the buffered path; created on first need and reset before
     * each use.
     */
    private CaptureBuffer sequenceBuffer;
    protected JPEGImageWriteParam jpegWriteParam = null;
    protected ImageWriter writer = null;
    /**
     * When true, writeImage always goes through the buffer and a write sequence using
     * streamMetadata, and the four optional metadata node kinds are stripped.
     */
    protected boolean writeMetadata = false;
    protected IIOMetadata streamMetadata = null;
    /**
     * Built once by createImageMetadata and reused for every image; stays null while the writer's
     * native image metadata format does not match.
     */
    private IIOMetadata imageMetadata = null;
    /**
     * Set by configureWriter from the writer's class name; selects the direct-to-outputStream path
     * and makes writeImage skip copying offset data.
     */
    private boolean usesNativeWriter;
    /**
     * Prunes a metadata tree in place to a list of allowed node names: six are always kept, four
     * more only when compressionModeExplicit is false. The root must be non-null and carry the
     * expected name, else IllegalArgumentException, which createImageMetadata turns into an
     * IIOException. The root itself is never removed.
     */
    private static void stripUnwantedNodes(Node root, boolean compressionModeExplicit) {
        if (root == null) {
            throw new IllegalArgumentException(lookupStrings[20]);
        }
        if (!root.getNodeName().equals(lookupStrings[19])) {
            throw new IllegalArgumentException(lookupStrings[13]);
        }
        List<String> allowed = new ArrayList<String>();
        allowed.addAll(Arrays.asList(lookupStrings[12],lookupStrings[14],
                lookupStrings[16],lookupStrings[22],
                lookupStrings[18],lookupStrings[24]));
        // Four more node names are kept unless the flag is set
        if (!compressionModeExplicit) {
            allowed.add(lookupStrings[15]);
            allowed.add(lookupStrings[21]);
            allowed.add(lookupStrings[23]);
            allowed.add(lookupStrings[17]);
        }
        // The list is a preorder snapshot, so DOM removals do not change its size; a removed
        // parent's children are still visited and detached from the already removed subtree, which
        // leaves the kept tree unaffected.
        List descendants = collectDescendants((IIOMetadataNode) root, null);
        int length = descendants.size();
        int index = 0;
        while (index < length) {
            Node child = (Node) descendants.get(index);
            if (!allowed.contains(child.getNodeName())) {
                child.getParentNode().removeChild(child);
            }
            index++;
        }
    }
    /**
     * Appends every descendant of root, not root itself, in depth-first preorder and returns the
     * list, creating it when null. For a root with children A (holding B) and C the result is [A,
     * B, C]. Every node reached must be an IIOMetadataNode, since each is cast before recursion.
     */
    private static List collectDescendants(IIOMetadataNode root, List descendants) {
        if (descendants == null) {
            descendants = new ArrayList();
        }
        if (root.hasChildNodes()) {
            Node tempNode = root.getFirstChild();
            while (tempNode != null) {
                descendants.add(tempNode);
                descendants = collectDescendants((IIOMetadataNode) tempNode, descendants);
                tempNode = tempNode.getNextSibling();
            }
        }
        return descendants;
    }
    /**
     * Passes the compression description to ImageFilter and keeps param for configureWriter; no
     * writer is chosen here.
     */
    public JpegImageWriterBase(String compressionType,
                               int compressionTagValue,
                               boolean isCompressionLossless,
                               ImageWriteParam param) {
        super(compressionType, compressionTagValue, isCompressionLossless);
        writeParam = param;
    }
    /**
     * Picks and caches the ImageWriter and write parameters; must run before writeImage, which
     * fails while writer is null. With both flags false the first writer registered for the format
     * name is accepted.
     */
    protected void configureWriter(boolean needStreamFormat, boolean needImageFormat) {
        // Drop the current writer if it lacks a requested native metadata format
        if (writer != null && (needStreamFormat || needImageFormat)) {
            ImageWriterSpi providerInfo = writer.getOriginatingProvider();
            if (needStreamFormat) {
                String streamPlugin = providerInfo.getNativeStreamMetadataFormatName();
                if (streamPlugin == null || !streamPlugin.equals(lookupStrings[3])) {
                    writer = null;
                }
            }
            if (writer != null && needImageFormat) {
                String imagePlugin = providerInfo.getNativeImageMetadataFormatName();
                if (imagePlugin == null || !imagePlugin.equals(lookupStrings[6])) {
                    writer = null;
                }
            }
        }
        // Takes the first registered writer that passes every requested format check; a null
        // format name counts as a mismatch.
        if (writer == null) {
            Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName(lookupStrings[5]);
            while (iter.hasNext()) {
                ImageWriter tempWriter = iter.next();
                if (needStreamFormat || needImageFormat) {
                    ImageWriterSpi providerInfo = tempWriter.getOriginatingProvider();
                    if (needStreamFormat) {
                        String streamPlugin = providerInfo.getNativeStreamMetadataFormatName();
                        if ((streamPlugin == null) ||
                            !(streamPlugin.equals(lookupStrings[1]))) {
                            continue;
                        }
                    }
                    if (needImageFormat) {
                        String imagePlugin = providerInfo.getNativeImageMetadataFormatName();
                        if ((imagePlugin == null) ||
                            !(imagePlugin.equals(lookupStrings[2]))) {
                            continue;
                        }
                    }
                }
                writer = tempWriter;
                break;
            }
            if (writer == null) {
                // No matching writer raises an unchecked exception rather than an IOException.
                throw new IllegalStateException(lookupStrings[0]);
            }
        }
        // Recomputed on every call, so it follows whichever writer was kept or newly found.
        usesNativeWriter = writer.getClass().getName().startsWith(
            lookupStrings[4]);
        // Built only once; later calls keep the existing jpegWriteParam even if settings changed.
        // The locale comes from settings when settings is non-null.
        if (jpegWriteParam == null) {
            if (writeParam == null) {
                jpegWriteParam = new JPEGImageWriteParam(
                    ((settings != null)?settings.getLocale():null));
            } else if (writeParam instanceof JPEGImageWriteParam) {
                // The caller's object is used directly, so later changes to it are seen by
                // subsequent writes.
                jpegWriteParam = ( JPEGImageWriteParam) writeParam;
            } else {
                jpegWriteParam = new JPEGImageWriteParam(
                    ((settings != null) ? settings.getLocale() : null));
                // Only an explicit compression setting is carried over
                if (writeParam.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT) {
                    jpegWriteParam.setCompressionMode(
                        ImageWriteParam.MODE_EXPLICIT);
                    // Any other mode on writeParam leaves the new parameter at its defaults, and
                    // no other settings are copied.
                    jpegWriteParam.setCompressionQuality(
                        writeParam.getCompressionQuality());
                }
            }
        }
    }
    /**
     * Returns the cached metadata, building it on the first call from the writer's defaults for
     * the settings image type and jpegWriteParam when the provider's native image format name
     * matches; otherwise returns the field as is, possibly null. The tree is read out, pruned and
     * written back, so the flag only matters on the building call. settings must be an
     * ImageSettings.
     */
    private IIOMetadata createImageMetadata(boolean compressionModeExplicit) throws IIOException {
        if (imageMetadata == null
                && lookupStrings[10].equals(writer.getOriginatingProvider().getNativeImageMetadataFormatName())) {
            imageMetadata = writer.getDefaultImageMetadata(
                ((ImageSettings) settings).imageType, jpegWriteParam);
            Node root = imageMetadata
                .getAsTree(lookupStrings[11]);
            try {
                stripUnwantedNodes(root, compressionModeExplicit);
            } catch (IllegalArgumentException e) {
                throw new IIOException(lookupStrings[8], e);
            }
            try {
                imageMetadata.setFromTree(lookupStrings[7], root);
            } catch (IIOInvalidTreeException e) {
                throw new IIOException(lookupStrings[9], e);
            }
        }
        return imageMetadata;
    }
    /**
     * Encodes width by height pixels from data, starting at offset with scansize bytes per row,
     * and returns the byte count it added to outputStream. bands holds bits per band, one entry
     * per band, samples interleaved per pixel.
     */
    @Override
    public final int writeImage(byte[] data, int offset, int width, int height, int bands[], int scansize) throws IOException {
        if (writer == null) {
            throw new IIOException(lookupStrings[25]);
        }
        // Only 8-bit samples in three bands or in one band are accepted
        boolean rgb = (bands.length == 3)
                && (bands[0] == 8) && (bands[1] == 8) && (bands[2] == 8);
        boolean gray = (bands.length == 1) && (bands[0] == 8);
        if (!rgb && !gray) {
            throw new IIOException(lookupStrings[26]);
        }
        ImageOutputStream writeStream;
        long writeStreamOffset;
        // Output goes straight to outputStream only for a native writer with writeMetadata off;
        // every other case encodes into sequenceBuffer and copies it out at the end.
        if (usesNativeWriter && !writeMetadata) {
            // Write straight into the target stream
            writeStream = outputStream;
            // Remembered so the return value is how far the stream advanced during this write.
            writeStreamOffset = outputStream.getStreamPosition();
        } else {
            if (sequenceBuffer == null) {
                sequenceBuffer = new CaptureBuffer();
            } else {
                sequenceBuffer.reset();
            }
            writeStream = new MemoryCacheImageOutputStream(sequenceBuffer);
            writeStreamOffset = 0L;
        }
        writer.setOutput(writeStream);
        DataBufferByte dataBuffer;
        // A native writer reads the whole array and gets the offset through bandOffsets; otherwise
        // a nonzero offset copies scansize*height bytes. Example: RGB, scansize 300, height 2,
        // offset 50 copies data[50..649] into a 600-byte array and offset becomes 0.
        if (offset == 0 || usesNativeWriter) {
            dataBuffer = new DataBufferByte(data, data.length);
        } else {
            int bytesToRead = scansize * height;
            byte[] bytes = new byte[bytesToRead];
            System.arraycopy(data, offset, bytes, 0, bytesToRead);
            dataBuffer = new DataBufferByte(bytes, bytes.length);
            offset = 0;
        }
        int[] bandOffsets;
        ColorSpace colorSpace;
        // Pixel stride is bands.length; with offset 10 the RGB band offsets are {10, 11, 12} and
        // the single gray offset is 10.
        if (bands.length == 3) {
            bandOffsets =
                    new int[]{offset, offset + 1, offset + 2};
            colorSpace = ColorSpace.getInstance(
                ColorSpace.CS_sRGB);
        } else {
            bandOffsets = new int[1];
            bandOffsets[0] = offset;
            colorSpace = ColorSpace.getInstance(
                ColorSpace.CS_GRAY);
        }
        // No alpha and opaque, matching the 8-bit RGB or gray check above.
        ColorModel colorModel = new ComponentColorModel(
            colorSpace, false, false,
            Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
        SampleModel sampleModel = new PixelInterleavedSampleModel(
            DataBuffer.TYPE_BYTE, width, height, bands.length,
            scansize, bandOffsets);
        WritableRaster raster = Raster.createWritableRaster(sampleModel,
            dataBuffer, new Point(0, 0));
        BufferedImage image = new BufferedImage(colorModel, raster, false, null);
        // writeMetadata doubles as the explicit-compression flag, so with metadata on the four
        // optional node kinds are pruned; this local shadows the field of the same name.
        IIOMetadata imageMetadata = createImageMetadata(writeMetadata);
        if (usesNativeWriter && !writeMetadata) {
            writer.write(null,
                         new IIOImage(image, null, imageMetadata),
                         jpegWriteParam);
            return (int) (outputStream.getStreamPosition() - writeStreamOffset);
        }
        if (writeMetadata) {
            // The header the writer emits for streamMetadata is thrown away below, so only the
            // image's own output is kept.
            writer.prepareWriteSequence(streamMetadata);
            // Discard what the sequence header wrote to the buffer
            writeStream.flush();
            // Flushing first matters: the memory-cache stream holds bytes until flushed, and
            // cached header bytes could otherwise reach the buffer after the reset and be counted
            // as image data.
            sequenceBuffer.reset();
            writer.writeToSequence(new IIOImage(image, null, imageMetadata), jpegWriteParam);
            writer.endWriteSequence();
        } else {
            writer.write(null,
                         new IIOImage(image, null, imageMetadata),
                         jpegWriteParam);
        }
        // Size is read before copying; the buffer is then copied to outputStream and cleared so
        // the next call starts empty.
        int written = sequenceBuffer.size();
        sequenceBuffer.copyTo(outputStream);
        sequenceBuffer.reset();
        return written;
    }
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (writer != null) {
            writer.dispose();
        }
    }
    static
    {
        // Decode the string table: the first two entries are the format names,
        // the rest fill lookupStrings in order
        String[] strings = new String[27];
        String formatName = null;
        String altFormatName = null;
        int c;
        char[] buffer;
        String key = "";
        // c drives a state machine: starting at 26 the first value becomes formatName, 27 gives
        // altFormatName and sets c to -1, so the next value lands in strings[0] and the default
        // branch restarts at 0. Each case k then stores into strings[k + 1] before advancing, and
        // case 25 leaves the loop once strings[26] is filled.
        c = 26;
        decoding:
        do
        {
            buffer = key.toCharArray();
            for (int i = 0; i < buffer.length; ++i)
            {
                // Character i is XORed with position i % 5 of a five-character repeating key;
                // applying it twice restores the input.
                buffer[i] = (char)(buffer[i] ^ "\023\034\005\063\016".charAt(i % 5));
            }
            key = new String(buffer).intern();
            // Values decoded while c is 26 or 27 are the two format names and are kept out of the
            // table.
            if (c < 26)
            {
                strings[c + 1] = key;
            }
            switch (c)
            {
            case 0:
                c = 1;
                key = "";
                break;
            case 1:
                c = 2;
                key = "";
                break;
            case 2:
                c = 3;
                key = "";
                break;
            case 3:
                c = 4;
                key = "";
                break;
            case 4:
                c = 5;
                key = "";
                break;
            case 5:
                c = 6;
                key = "";
                break;
            case 6:
                c = 7;
                key = "";
                break;
            case 7:
                c = 8;
                key = "";
                break;
            case 8:
                c = 9;
                key = "";
                break;
            case 9:
                c = 10;
                key = "";
                break;
            case 10:
                c = 11;
                key = "";
                break;
            case 11:
                c = 12;
                key = "";
                break;
            case 12:
                c = 13;
                key = "";
                break;
            case 13:
                c = 14;
                key = "";
                break;
            case 14:
                c = 15;
                key = "";
                break;
            case 15:
                c = 16;
                key = "";
                break;
            case 16:
                c = 17;
                key = "";
                break;
            case 17:
                c = 18;
                key = "";
                break;
            case 18:
                c = 19;
                key = "";
                break;
            case 19:
                c = 20;
                key = "";
                break;
            case 20:
                c = 21;
                key = "";
                break;
            case 21:
                c = 22;
                key = "";
                break;
            case 22:
                c = 23;
                key = "";
                break;
            case 23:
                c = 24;
                key = "";
                break;
            case 24:
                c = 25;
                key = "";
                break;
            case 25:
                break decoding;
            case 26:
                c = 27;
                formatName = key;
                key = "";
                break;
            case 27:
                altFormatName = key;
                c = -1;
                key = "";
                break;
            default:
                c = 0;
                key = "";
                break;
            }
        }
        while (true);
        jpegFormatName = formatName;
        jpegAltFormatName = altFormatName;
        lookupStrings = strings;
    }
    private static final boolean DEBUG = false;
    /**
     * Indexed 0 to 26 across the class for format names, metadata node names and exception
     * messages.
     */
    private static final String[] lookupStrings;
}
