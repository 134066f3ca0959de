/*
 * Options of the key-type action: KEY names the special key and MODIFIERS the modifier names. Both
 * appear by default with no default value.
 */
package com.quavatro.citrix.actions.keytype;

import com.quavatro.citrix.common.CitrixOption;

public enum KeyTypeParameter implements CitrixOption {
    KEY(Defaults.shown(null)),
    MODIFIERS(Defaults.shown(null));

    private final Defaults defaults;

    KeyTypeParameter(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
