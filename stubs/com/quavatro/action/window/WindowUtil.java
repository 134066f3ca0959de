// Stand-in for the load-testing tool's helper library: window name normalisation.
package com.quavatro.action.window;

public final class WindowUtil {
    private WindowUtil() {
    }

    public static String cleanWindowName(String name) {
        return name == null ? "" : name.trim().replaceAll("\\s+", " ");
    }
}
