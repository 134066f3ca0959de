/*
 * Captures a session screenshot as PNG bytes and, when the session reports windows, tags the image
 * with window geometry. capture asks the CitrixSession for its windows and, if there are none,
 * returns a plain screenshot. Otherwise it collects each named window rectangle, the capture
 * settings name and the optional requested rectangle into an ImageMetadataWriter. It then takes
 * the screenshot into a temporary file through a RetryingCitrixCall and re-encodes that file with
 * the metadata into a byte array. The temporary file is deleted whether or not re-encoding
 * succeeds.
 */
package com.quavatro.citrix.screenshot;

import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.client.session.config.CaptureConfig;
import com.quavatro.citrix.client.session.window.WindowSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

final class WindowScreenshot extends ScreenshotTask<byte[]> {
    private final CitrixSession driver;
    /**
     * Two metadata text keys filled by the static initializer: strings[0] labels the requested
     * window rectangle and strings[1] labels the capture settings name.
     */
    private static final String[] strings;

    static {
        // Starting at state -1, the default branch stores the first result in values[0] and moves
        // to state 0. That branch stores the second result in values[1] and publishes the array to
        // strings.
        String[] values = new String[2];
        String[] target = values;
        int index = 0;
        String input = "";
        int state = -1;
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
                        // Each character is transformed with a key picked by its position modulo
                        // 5.
                        switch (pos % 5) {
                            case 0:
                                key = 106;
                                break;
                            case 1:
                                key = 115;
                                break;
                            case 2:
                                key = 121;
                                break;
                            case 3:
                                key = 33;
                                break;
                            default:
                                key = 14;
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
                    String decoded = new String(buffer).intern();
                    int j = end;
                    switch (previous) {
                        case 0:
                            target[index] = decoded;
                            strings = values;
                            break l1;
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

    protected WindowScreenshot(final CitrixSession driver, final CaptureConfig captureConfig) {
        super(captureConfig);
        this.driver = driver;
    }

    @Override
    public byte[] capture(final Optional<WindowRect> windowRect) throws IOException {
        Optional<WindowSet> optionalWindows = driver.getWindows();
        try {
            // Without a window set there is no layout to record, so the plain screenshot path is
            // used and windowRect is ignored.
            if (!optionalWindows.isPresent()) {
                return takeScreenshot(ScreenshotFormat.PNG, Optional.empty());
            }
        } catch (IOException ex) {
            throw ex;
        }

        // The metadata is gathered before the screenshot is taken, so it describes the window
        // layout as read just before capture.
        ImageMetadataWriter builder = buildMetadataWriter(optionalWindows.get(), windowRect);

        // The retry wrapper is built with an empty Optional and handed to takeScreenshotFile,
        // which produces the temporary PNG read back below.
        RetryingCitrixCall call = createCall(Optional.empty());

        File tmpImage = takeScreenshotFile(ScreenshotFormat.PNG, call);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the temporary file and writes the image with its merged metadata into the
            // in-memory buffer.
            builder.writeImage(tmpImage, out);
            return out.toByteArray();
        } finally {
            // Runs even when writeImage throws, so a failed re-encode does not leave the temporary
            // file behind.
            tmpImage.delete();
        }
    }

    /**
     * Adds entries in a fixed order. First comes one rectangle per named window from the session,
     * then the settings name under strings[1], then the requested rectangle's toString under
     * strings[0] only if it is present. build then produces the writer.
     */
    private ImageMetadataWriter buildMetadataWriter(final WindowSet windows, final Optional<WindowRect> windowRect) {
        MetadataBuilder metadata = MetadataBuilder.create();
        windows.getNamedRects().forEach(pair -> addPair(metadata, pair));
        metadata.addText(strings[1], getCaptureConfig().getSettings().getName());
        windowRect.ifPresent(rect -> addWindowRect(metadata, rect));
        return metadata.build();
    }

    /**
     * Stores the requested rectangle as text through WindowRect.toString rather than as a
     * rectangle entry.
     */
    private static void addWindowRect(MetadataBuilder builder, WindowRect w) {
        builder.addText(strings[0], w.toString());
    }

    /**
     * Passes each window name and its rectangle to addRect unchanged.
     */
    private static void addPair(MetadataBuilder builder, Pair<String, WindowRect> pair) {
        builder.addRect(pair.getKey(), pair.getValue());
    }
}
