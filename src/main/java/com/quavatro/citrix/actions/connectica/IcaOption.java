/*
 * Lists the options of the ICA-file connect action. ICA_FILE and OCR_DATA_PATH appear by default,
 * and the rest are hidden. When given, SERVER_ADDRESS, DOMAIN, USERNAME and PASSWORD are set into
 * the .ica file by ConnectIcaEngine; PASSWORD alone has the password type.
 */
package com.quavatro.citrix.actions.connectica;

import com.quavatro.citrix.common.CitrixOption;
import com.quavatro.extensions.action.ActionParameter;

public enum IcaOption implements CitrixOption {
    ICA_FILE(Defaults.shown(null)),
    OCR_DATA_PATH(Defaults.shown(null)),
    CONNECTION_MODE(Defaults.hidden(null)),
    CONNECT_TIMEOUT_IN_MS(Defaults.hidden("60000")),
    AUTHENTICATION_TYPE(Defaults.hidden(null)),
    SERVER_ADDRESS(Defaults.hidden(null)),
    DOMAIN(Defaults.hidden(null)),
    USERNAME(Defaults.hidden(null)),
    PASSWORD(new Defaults(AppearsByDefault.False, null, ActionParameter.Type.PASSWORD)),
    USE_CACHE_FOR_HASHES(Defaults.hidden(null)),
    HIDDEN_RECORDING_MODE(Defaults.hidden(null));

    private final Defaults defaults;

    IcaOption(Defaults defaults) {
        this.defaults = defaults;
    }

    @Override
    public Defaults defaults() {
        return defaults;
    }
}
