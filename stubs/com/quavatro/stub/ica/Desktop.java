// Stand-in for the remote desktop behind the ICA client: screen, windows, account and user input, read from the folder
// named by the system property ica.desktop or the environment variable ICA_DESKTOP.
package com.quavatro.stub.ica;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Desktop {
    final BufferedImage screen;
    /** One window a line of windows.txt: id (marked * when active), x, y, width, height, caption; the first is on top. */
    final List<String[]> windows = new ArrayList<>();
    private final Properties account = new Properties();
    private final Path dir;

    Desktop() throws IOException {
        final String folder = System.getProperty("ica.desktop", System.getenv("ICA_DESKTOP"));
        if (folder == null) {
            throw new IOException("no desktop: set the system property ica.desktop or the variable ICA_DESKTOP");
        }
        dir = Paths.get(folder);
        screen = ImageIO.read(dir.resolve("screen.png").toFile());
        try (Reader in = Files.newBufferedReader(dir.resolve("desktop.properties"))) {
            account.load(in);
        }
        for (final String line : lines("windows.txt")) {
            windows.add(line.split("\\s+", 6));
        }
    }

    /** server, user, password, domain or version. */
    String get(String key) {
        return account.getProperty(key, "");
    }

    /** The lines of a desktop file without blank lines and '#' comments; none if the file is missing. */
    List<String> lines(String name) throws IOException {
        final Path file = dir.resolve(name);
        if (!Files.exists(file)) {
            return List.of();
        }
        return Files.readAllLines(file).stream().map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
    }

    /** The keys (lower case) of the first section of an .ica file that holds an Address; null if there is no such file. */
    static Map<String, String> readIca(String path) throws IOException {
        final Path file = Paths.get(path);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Map<String, String> section = new HashMap<>();
        for (final String line : Files.readAllLines(file, StandardCharsets.ISO_8859_1)) {
            final int eq = line.indexOf('=');
            if (line.trim().startsWith("[")) {
                if (section.containsKey("address")) {
                    break;
                }
                section = new HashMap<>();
            } else if (eq > 0) {
                section.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
            }
        }
        return section.containsKey("address") ? section : Map.of();
    }
}
