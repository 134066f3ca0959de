package com.quavatro.citrix.actions.screenshotwait;

import com.quavatro.citrix.common.CitrixOption;

/**
 * Options of the screenshot-wait action. The defaults are tolerance level EXACT, polling every 500
 * ms and a 10000 ms wait timeout. TOLERANCE_DATA and POLLING_DELAY_IN_MS are hidden by default,
 * and the others are shown.
 */
public enum ScreenshotWaitOptions implements CitrixOption {
    WINDOW_NAME(Defaults.shown(null)),
    WINDOW_RECT(Defaults.shown(null)),
    CITRIX_HASHES(Defaults.shown(null)),
    TOLERANCE_LEVEL(Defaults.shown("EXACT")),
    TOLERANCE_DATA(Defaults.hidden(null)),
    POLLING_DELAY_IN_MS(Defaults.hidden("500")),
    WAIT_TIMEOUT_IN_MS(Defaults.shown("10000"));

    private final Defaults defaults;

    ScreenshotWaitOptions(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
