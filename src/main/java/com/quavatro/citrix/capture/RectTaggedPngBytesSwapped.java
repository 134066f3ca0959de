/*
 * Produces PNG bytes from a capture taken with an empty rect, tagged with the current panel's
 * named rectangles, the session description and, when given, the requested region as text. It
 * matches RectTaggedPngBytes step for step except that the key slots are swapped: slot 0 labels
 * the description and slot 1 the rect, and the keys come from this class's own decode. Without a
 * panel the rect is ignored and plain PNG bytes are returned. With a panel, the capture goes
 * through a PNG temporary file that is deleted in finally.
 */
package com.quavatro.citrix.capture;

import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.window.events.CitrixPanel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

final class RectTaggedPngBytesSwapped extends AbstractScreenshotCapture<byte[]> {

    /**
     * Set once by the static initializer; slot 0 holds the description key and slot 1 the rect
     * key, the reverse of RectTaggedPngBytes.
     */
    private final static String[] metadataKeys;
    private final CaptureSource provider;

    protected RectTaggedPngBytesSwapped(CaptureSource provider, ScreenSession session) {
        super(session);
        this.provider = provider;
    }

    @Override
    public byte[] readRect(Optional<WindowRect> rect) throws IOException {

        Optional<CitrixPanel> window = provider.currentWindow();
        // No panel means no metadata, and the requested rect is discarded.
        if (!window.isPresent()) {
            return captureBytes(ScreenshotFormat.PNG, Optional.empty());
        }

        ScreenshotWriter metadata = buildMetadata(window.get(), rect);
        // The rect is not applied to the capture here either; it reaches the output only as the
        // text entry added in buildMetadata.
        File converted = convertFormat(ScreenshotFormat.PNG, captureImage(Optional.empty()));
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            metadata.writeImage(converted, output);
            return output.toByteArray();
        } finally {
            // Deleting in finally removes the temporary file even when writing through the
            // metadata writer throws.
            converted.delete();
        }
    }

    private ScreenshotWriter buildMetadata(CitrixPanel panel, Optional<WindowRect> rect) {
        ScreenshotWriterBuilder builder = ScreenshotWriterBuilder.create();
        panel.getNamedRects().forEach(e -> addEntry(builder, e));
        builder.addText(metadataKeys[0], getSession().getOptions().getDescription());
        // Added last and only when present, as the rect's toString text under slot 1.
        rect.ifPresent(r -> addRectEntry(builder, r));
        return builder.build();
    }

    private static void addRectEntry(ScreenshotWriterBuilder builder, WindowRect rect) {
        builder.addText(metadataKeys[1], rect.toString());
    }

    private static void addEntry(ScreenshotWriterBuilder builder, Pair<String, WindowRect> rect) {
        builder.addRect(rect.getKey(), rect.getValue());
    }

    static {
        metadataKeys = new String[]{ decode(""), decode("") };
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index i picks its key by i % 5, so the five keys repeat every five characters; index
            // 3 and index 8 both use 8.
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
