package com.quavatro.citrix.actions.windowwait;

import com.quavatro.citrix.common.CitrixOption;

/**
 * Options of the window-wait action: the window name, the event waited for (ACTIVATED by default),
 * a rectangle hidden by default and a 10000 ms timeout.
 */
public enum WindowWaitParameter implements CitrixOption {
    WINDOW_NAME(Defaults.shown(null)),
    WINDOW_EVENT(Defaults.shown("ACTIVATED")),
    WINDOW_RECT(Defaults.hidden(null)),
    WAIT_TIMEOUT_IN_MS(Defaults.shown("10000"));

    private final Defaults defaults;

    WindowWaitParameter(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
