// Stand-in for the load-testing tool's helper library: matches a window caption against a recorded window name.
package com.quavatro.action.window;

import java.util.Optional;

public final class WindowMatcher {
    private final String name;

    private WindowMatcher(String name) {
        this.name = WindowUtil.cleanWindowName(name);
    }

    // the second argument is always empty in this plug-in and is not used
    public static WindowMatcher from(String windowName, Optional<?> unused) {
        return new WindowMatcher(windowName);
    }

    public boolean matches(String caption) {
        return name.equals(WindowUtil.cleanWindowName(caption));
    }
}
