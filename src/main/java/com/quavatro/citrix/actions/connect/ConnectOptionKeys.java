/*
 * Lists the options of the connect action, each constant carrying its defaults: whether the
 * parameter appears by default, its default value and its type. Only PASSWORD is typed as a
 * password. Through CitrixOption, a parameter is looked up by the constant's name.
 */
package com.quavatro.citrix.actions.connect;

import com.quavatro.citrix.common.CitrixOption;
import com.quavatro.extensions.action.ActionParameter;

public enum ConnectOptionKeys implements CitrixOption {
    SERVER_ADDRESS(Defaults.shown(null)),
    DOMAIN(Defaults.shown(null)),
    USERNAME(Defaults.shown(null)),
    PASSWORD(new Defaults(AppearsByDefault.True, null, ActionParameter.Type.PASSWORD)),
    /**
     * Width and height are separated by a blank. ConnectIcaEngine parses this default when the
     * .ica file gives no window rectangle.
     */
    WINDOW_SIZE(Defaults.shown("1024 768")),
    OCR_DATA_PATH(Defaults.shown(null)),
    COLOR_DEPTH(Defaults.hidden(null)),
    APPLICATION(Defaults.hidden(null)),
    CLIENTNAME(Defaults.hidden(null)),
    CONNECTION_MODE(Defaults.hidden(null)),
    CONNECT_TIMEOUT_IN_MS(Defaults.hidden("60000")),
    AUTHENTICATION_TYPE(Defaults.hidden(null)),
    NO_GUI_MODE(Defaults.hidden(null)),
    HIDDEN_RECORDING_MODE(Defaults.hidden(null)),
    USE_CACHE_FOR_HASHES(Defaults.hidden(null));

    public static boolean guard;

    private final Defaults defaults;

    ConnectOptionKeys(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
