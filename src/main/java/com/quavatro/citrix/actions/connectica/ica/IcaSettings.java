package com.quavatro.citrix.actions.connectica.ica;

import com.quavatro.action.window.WindowRect;
import com.quavatro.extensions.action.engine.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;

@SuppressWarnings("OptionalUsedAsFieldOrParameterType")
public final class IcaSettings {

    private static final String PRIMARY_TEXT;
    private static final String SECONDARY_TEXT;
    private static final int DEFAULT_WIDTH = 800;
    private static final int DEFAULT_HEIGHT = 600;

    private final IniFile document;
    private final Optional<WindowRect> windowRect;

    private static final String[] strings;

    private IcaSettings(final Logger logger, final IcaSource source) throws IOException {
        super();
        this.document = IniFile.open(logger, source);
        final Optional<String> widthValue = this.document.lookup(strings[3]);
        final Optional<String> heightValue = this.document.lookup(strings[2]);
        final boolean widthPresent = widthValue.isPresent();
        if (widthPresent && heightValue.isPresent()) {
            int width = 0;
            try {
                width = Integer.parseInt(widthValue.get());
            } catch (final NumberFormatException ignored) {
                // not a number: keep 0
            }
            int height = 0;
            try {
                height = Integer.parseInt(heightValue.get());
            } catch (final NumberFormatException ignored) {
                // not a number: keep 0
            }
            // no usable size at all: fall back to the default window size
            if (width == 0 && height == 0) {
                width = DEFAULT_WIDTH;
                height = DEFAULT_HEIGHT;
            }
            this.windowRect = Optional.of(WindowRect.of(0, 0, width, height));
        } else {
            this.windowRect = Optional.empty();
        }
    }

    private static IcaSettings create(final Logger logger, final IcaSource source)
            throws IOException {
        return new IcaSettings(logger, source);
    }

    public static IcaSettings open(final Logger logger, final File file)
            throws IOException {
        return create(logger, IcaSource.fromFile(file));
    }

    public static IcaSettings open(final Logger logger, final String content)
            throws IOException {
        return create(logger, IcaSource.fromString(content));
    }

    public void replace(final String section, final String key, final String value) {
        this.document.set(section, key, value);
    }

    public Optional<WindowRect> getWindowRect() {
        return this.windowRect;
    }

    public File writeToTempFile() throws IOException {
        final File file = Files.createTempFile(null, null).toFile();
        file.deleteOnExit();
        this.document.save(file);
        return file;
    }

    static {
        String[] result = new String[4];
        String[] target = result;
        int index = 0;
        String text = "";
        int next = 3;
        String primary = null;
        String secondary = null;
        l1:
        while (true) {
            int mode = next;
            char[] chars = text.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buf = chars;
            int flag;
            if (length == 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0) {
                    char[] cur = buf;
                    int k = pos;
                    while (true) {
                        char ch = cur[k];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 80;
                                break;
                            case 1:
                                key = 89;
                                break;
                            case 2:
                                key = 11;
                                break;
                            case 3:
                                key = 85;
                                break;
                            default:
                                key = 127;
                                break;
                        }
                        cur[k] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        cur = buf;
                        k = end;
                    }
                    flag = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(buf).intern();
                    int k = end;
                    switch (mode) {
                        case 0:
                            target[index] = decoded;
                            target = result;
                            index = 2;
                            text = "";
                            next = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            target = result;
                            index = 3;
                            text = "";
                            next = 2;
                            continue l1;
                        case 2:
                            target[index] = decoded;
                            strings = result;
                            break l1;
                        case 3:
                            secondary = decoded;
                            text = "";
                            next = 4;
                            continue l1;
                        case 4:
                            primary = decoded;
                            text = "";
                            next = -1;
                            continue l1;
                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            text = "";
                            next = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
        SECONDARY_TEXT = secondary;
        PRIMARY_TEXT = primary;
    }
}
