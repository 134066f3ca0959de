/*
 * Options of the text-wait action: the window by name or rectangle, the TEXT waited for,
 * INVERSE_COLOR (false), a 500 ms polling delay and a 10000 ms timeout. INVERSE_COLOR and the
 * polling delay are hidden by default.
 */
package com.quavatro.citrix.actions.textwait;

import com.quavatro.citrix.common.CitrixOption;

public enum TextWaitOption implements CitrixOption {
    WINDOW_NAME(Defaults.shown(null)),
    WINDOW_RECT(Defaults.shown(null)),
    TEXT(Defaults.shown(null)),
    INVERSE_COLOR(Defaults.hidden("false")),
    POLLING_DELAY_IN_MS(Defaults.hidden("500")),
    WAIT_TIMEOUT_IN_MS(Defaults.shown("10000"));

    private final Defaults defaults;

    TextWaitOption(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
