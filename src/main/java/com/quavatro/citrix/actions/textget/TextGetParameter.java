/*
 * Options of the text-get action: the window by name or rectangle, the variable name, and
 * INVERSE_COLOR, which is hidden by default with the text false.
 */
package com.quavatro.citrix.actions.textget;

import com.quavatro.citrix.common.CitrixOption;

public enum TextGetParameter implements CitrixOption {
    WINDOW_NAME(Defaults.shown(null)),
    WINDOW_RECT(Defaults.shown(null)),
    VARIABLE_NAME(Defaults.shown(null)),
    INVERSE_COLOR(Defaults.hidden("false"));

    private final Defaults defaults;

    TextGetParameter(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
