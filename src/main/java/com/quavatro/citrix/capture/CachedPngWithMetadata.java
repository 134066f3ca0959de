/*
 * Produces PNG bytes for a screen region, tagged with metadata from the provider's current panel
 * when one is set. With no panel it returns the plain PNG capture of the rect. Otherwise it builds
 * a ScreenshotWriter holding each named rectangle of the panel plus the session description. It
 * then captures the rect, converts it to a PNG temporary file, and streams that file through the
 * writer into a byte array.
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

final class CachedPngWithMetadata extends AbstractScreenshotCapture<byte[]> {

    /**
     * Text key under which the session description is stored; the static initializer sets it once
     * through decode.
     */
    private static final String metadataKey;
    /**
     * The source is asked for the current panel on each read and the answer is not kept, so a
     * panel set between calls takes effect on the next read.
     */
    private final CaptureSource provider;

    protected CachedPngWithMetadata(CaptureSource provider, ScreenSession session) {
        super(session);
        this.provider = provider;
    }

    @Override
    public byte[] readRect(Optional<WindowRect> rect) throws IOException {

        Optional<CitrixPanel> window = provider.currentWindow();
        // Without a panel there is nothing to tag, so the capture is returned as plain PNG bytes
        // and no temporary file is made.
        if (!window.isPresent()) {
            return captureBytes(ScreenshotFormat.PNG, rect);
        }

        ScreenshotWriter metadata = buildMetadata(window.get());
        File converted = convertFormat(ScreenshotFormat.PNG, captureImage(rect));
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            metadata.writeImage(converted, output);
            return output.toByteArray();
        } finally {
            // Runs even when writing fails, so the converted temporary file is removed on every
            // path after it is created.
            converted.delete();
        }
    }

    private ScreenshotWriter buildMetadata(CitrixPanel panel) {
        ScreenshotWriterBuilder builder = ScreenshotWriterBuilder.create();
        // Each named rectangle becomes a rect entry keyed by its name; the description text is
        // added after all of them.
        panel.getNamedRects().forEach(e -> addEntry(builder, e));
        builder.addText(metadataKey, getSession().getOptions().getDescription());
        return builder.build();
    }

    private static void addEntry(ScreenshotWriterBuilder builder, Pair<String, WindowRect> rect) {
        builder.addRect(rect.getKey(), rect.getValue());
    }

    static {
        metadataKey = decode("");
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five characters: index 7 gives 7 % 5 = 2 and uses 37, and index
            // 5 starts over with 124.
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
