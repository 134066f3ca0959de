/*
 * Options of the text-type action: TEXT to type and MODIFIERS held with each of its keys. Both are
 * shown by default with no default value.
 */
package com.quavatro.citrix.actions.texttype;

import com.quavatro.citrix.common.CitrixOption;

public enum TextTypeParameter implements CitrixOption {
    TEXT(Defaults.shown(null)),
    MODIFIERS(Defaults.shown(null));

    private final Defaults defaults;

    TextTypeParameter(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
