/*
 * Options of the screenshot-get action: WINDOW_NAME, WINDOW_RECT and two variable names, none with
 * a default value. Only TOLERANCE_DATA_VARIABLE_NAME is hidden by default.
 */
package com.quavatro.citrix.actions.screenshotget;

import com.quavatro.citrix.common.CitrixOption;

public enum ScreenshotGetOption implements CitrixOption {
    WINDOW_NAME(Defaults.shown(null)),
    WINDOW_RECT(Defaults.shown(null)),
    CITRIX_HASH_VARIABLE_NAME(Defaults.shown(null)),
    TOLERANCE_DATA_VARIABLE_NAME(Defaults.hidden(null));

    public static int flag;

    private final Defaults defaults;

    ScreenshotGetOption(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
