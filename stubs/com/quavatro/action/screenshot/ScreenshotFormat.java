// Stand-in for the load-testing tool's helper library: screenshot image formats.
package com.quavatro.action.screenshot;

import java.util.Locale;

public enum ScreenshotFormat {
    PNG, BMP;

    public String shortName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
