/*
 * Loads key/value lines grouped under bracket-style section headers from an IcaSource into a
 * sorted map of sorted maps, then adds one fixed entry and a derived entry per matching section.
 * Loading runs inside the constructor, so every instance is fully read before open returns. After
 * that, set can change entries, lookup searches all sections, and save writes the whole table back
 * out through the same store. The string table built by the static block supplies the section
 * names, keys, values and log text that load, applyDefaults and orDefault rely on.
 */
package com.quavatro.citrix.actions.connectica.ica;

import com.google.common.io.LineReader;
import com.quavatro.extensions.action.engine.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;

/**
 * Holds one parsed file in memory; it is not safe to call set or save from several threads at
 * once, since the maps are plain TreeMaps.
 */
final class IniFile {
    /**
     * These three markers decide how parseLine classifies a line and how save writes a line back,
     * so changing one changes both reading and writing.
     */
    private static final String commentPrefix = "";
    private static final String sectionStart = "";
    private static final String keySeparator = "";

    /**
     * Nine entries, read elsewhere only by fixed index, so the order in which the static block
     * fills them matters.
     */
    private static final String[] strings;
    static {
        // v starts at -1 and is pre-incremented at each store, so the nine blocks fill indexes 0
        // to 8 in order.
        String[] s = new String[9];
        String s2 = "";
        int v = -1;
        int i = 0;
        char[] chars = s2.toCharArray();

        for(; i < chars.length; ++i) {
            int m = 0;
            // The mask depends only on the position mod 5, so it repeats every five characters;
            // for example i = 7 gives 7 % 5 = 2, so m = 48.
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            // XOR with the same mask is its own inverse, so each character is turned back by one
            // pass.
            chars[i] = (char) (chars[i] ^ m);
        }

        // Each following block repeats the same steps on a new source string and stores its result
        // in the next slot.
        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        s2 = "";
        i = 0;
        chars = s2.toCharArray();
        for(; i < chars.length; ++i) {
            int m = 0;
            switch(i % 5) {
                case 0:
                    m = 89;
                    break;
                case 1:
                    m = 28;
                    break;
                case 2:
                    m = 48;
                    break;
                case 3:
                    m = 90;
                    break;
                default:
                    m = 81;
            }

            chars[i] = (char) (chars[i] ^ m);
        }

        s[++v] = new String(chars).intern();
        // The static field is assigned only after all nine slots are filled.
        strings = s;
    }

    /**
     * Sorted by section name, so save writes sections and lookup searches them in name order, not
     * in file order.
     */
    private final Map<String, Map<String, String>> sections = new TreeMap<>();
    private final Logger logger;
    /**
     * Supplies the reader for load and the writer for save.
     */
    private final IcaSource store;

    /**
     * An IOException from load propagates, so no half-read instance is ever returned.
     */
    private IniFile(final Logger logger, final IcaSource store) throws IOException {
        this.logger = logger;
        this.store = store;
        load();
    }

    static IniFile open(final Logger logger, final IcaSource store) throws IOException {
        return new IniFile(logger, store);
    }

    /**
     * The reader is closed by try-with-resources even if a read fails; the fixed entry is set
     * before applyDefaults so its section is also scanned.
     */
    private void load() throws IOException {
        try(final Reader reader = store.openReader()) {
            final LineReader lines = new LineReader(reader);
            String currentSection = null;
            // currentSection starts as null, so lines before the first header are logged and
            // dropped by parseLine.
            for(String line = lines.readLine(); line != null; line = lines.readLine()) {
                currentSection = parseLine(line, currentSection);
            }
        }

        set(strings[3], strings[2], strings[1]);
        applyDefaults();
    }

    /**
     * For each section whose value under one key is present and differs from a given value, writes
     * a fixed value under another key. The call to set targets a section already in the map, so
     * the outer map is not structurally changed while it is being iterated.
     */
    private void applyDefaults() {
        for(final Map.Entry<String, Map<String, String>> sectionEntry : sections.entrySet()) {
            final Map<String, String> section = sectionEntry.getValue();
            if (section == null) {
                continue;
            }
            final String value = section.get(strings[7]);
            if (value != null && !strings[6].equals(value)) {
                set(sectionEntry.getKey(), strings[5], strings[8]);
            }
        }
    }

    // Returns the section that the following lines belong to
    private String parseLine(final String line, final String currentSection) {
        // Comment lines neither change the section nor add an entry.
        if (isComment(line)) {
            return currentSection;
        }
        // Only the name is returned; its map is created at the first key line, so a header with no
        // key lines leaves no section behind.
        if (isSection(line)) {
            return line.substring(1, line.length() - 1);
        }
        // A key line with no section in force cannot be stored, so it is logged and skipped.
        if (currentSection == null) {
            logger.warn(strings[4] + line);
            return null;
        }
        final Map<String, String> section = sections.computeIfAbsent(currentSection, IniFile::createSectionTable);
        // Splits at the first separator only; pos > 0 needs a non-empty key, so lines without a
        // separator or starting with one are ignored. A line K<sep>V<sep>W gives key K and value
        // V<sep>W.
        final int pos = line.indexOf(keySeparator);
        if (pos > 0) {
            final String key = line.substring(0, pos);
            // A later line with the same key in the same section overwrites the earlier one.
            final String value = orDefault(key, line.substring(pos + 1));
            if (value != null) {
                section.put(key, value);
            }
        }
        return currentSection;
    }

    /**
     * Creates the section if needed and replaces any existing value for the key.
     */
    public void set(final String section, final String key, final String value) {
        sections.computeIfAbsent(section, IniFile::createSection).put(key, value);
    }

    /**
     * Blanks the value for one specific key name and passes all other values through unchanged.
     */
    private static String orDefault(final String name, final String value) {
        return strings[0].equals(name) ? "" : value;
    }

    /**
     * Each section is written as a header line, then one key, separator, value line per entry in
     * key order, then a blank line; the writer is closed even on failure.
     */
    void save(final File file) throws IOException {
        try(final BufferedWriter writer = new BufferedWriter(store.openWriter(file))) {
            for(final Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
                writer.write(sectionStart + section.getKey() + "");
                writer.newLine();
                for(final Map.Entry<String, String> entry : section.getValue().entrySet()) {
                    writer.write(entry.getKey() + keySeparator + entry.getValue());
                    writer.newLine();
                }
                writer.newLine();
            }
        }
    }

    /**
     * Empty lines count as comments, so blank lines between sections are skipped.
     */
    private static boolean isComment(final String line) {
        return "".equals(line) || line.startsWith(commentPrefix);
    }

    /**
     * Needs both the opening and closing marker; parseLine strips exactly one character from each
     * end.
     */
    private static boolean isSection(final String line) {
        return line.startsWith(sectionStart) && (line.endsWith("")) ;
    }

    /**
     * Searches sections in name order and returns the first hit, so when a key appears in several
     * sections the alphabetically first section wins; empty Optional if none has it.
     */
    Optional<String> lookup(final String key) {
        return sections.values().stream().map(s -> getValue(key, s)).filter(Objects::nonNull).findFirst();
    }

    /**
     * Returns null when absent, which the filter in lookup drops.
     */
    private static String getValue(final String key, final Map<String, String> section) {
        return section.get(key);
    }

    /**
     * The argument is required by computeIfAbsent's Function shape and is not used; each call
     * returns a new empty sorted map.
     */
    private static Map createSection(final String ignored) {
        return new TreeMap<String, String>();
    }

    /**
     * Same as createSection, but typed, for use while parsing.
     */
    private static Map<String, String> createSectionTable(final String ignored) {
        return new TreeMap<String, String>();
    }
}
