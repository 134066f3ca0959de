/*
 * Options of the mouse-click action, all shown by default. POSITION is read relative to
 * WINDOW_NAME's window when one is given, and IS_DOUBLE_CLICK defaults to the text false.
 */
package com.quavatro.citrix.actions.mouseclick;

import com.quavatro.citrix.common.CitrixOption;

public enum MouseClickParameter implements CitrixOption {
    POSITION(Defaults.shown(null)),
    IS_DOUBLE_CLICK(Defaults.shown("false")),
    BUTTON(Defaults.shown(null)),
    WINDOW_NAME(Defaults.shown(null));

    private final Defaults defaults;

    MouseClickParameter(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
