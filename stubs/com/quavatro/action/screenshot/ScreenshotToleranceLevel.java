// Stand-in for the load-testing tool's helper library: screenshot comparison tolerance (minimum similarity in percent).
package com.quavatro.action.screenshot;

import java.util.Arrays;
import java.util.Optional;

public enum ScreenshotToleranceLevel {
    EXACT(100), HIGH(95), MEDIUM(85), LOW(70);

    private final int percent;

    ScreenshotToleranceLevel(int percent) {
        this.percent = percent;
    }

    public static Optional<ScreenshotToleranceLevel> fromStr(String text) {
        return Arrays.stream(values()).filter(level -> level.name().equalsIgnoreCase(text)).findFirst();
    }

    public String getStr() {
        return name();
    }

    public int getPercent() {
        return percent;
    }
}
