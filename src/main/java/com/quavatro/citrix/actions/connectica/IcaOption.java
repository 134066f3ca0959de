package com.quavatro.citrix.actions.connectica;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum IcaOption implements Option {
    ICA_FILE(AppearsByDefault.True, null),
    OCR_DATA_PATH(AppearsByDefault.True, null),
    CONNECTION_MODE(AppearsByDefault.False, null),
    CONNECT_TIMEOUT_IN_MS(AppearsByDefault.False, "60000"),
    AUTHENTICATION_TYPE(AppearsByDefault.False, null),
    SERVER_ADDRESS(AppearsByDefault.False, null),
    DOMAIN(AppearsByDefault.False, null),
    USERNAME(AppearsByDefault.False, null),
    PASSWORD(AppearsByDefault.False, null, ActionParameter.Type.PASSWORD),
    USE_CACHE_FOR_HASHES(AppearsByDefault.False, null),
    HIDDEN_RECORDING_MODE(AppearsByDefault.False, null);

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;
    private final ActionParameter.Type type;

    IcaOption(AppearsByDefault appearsByDefault, String defaultValue) {
        this(appearsByDefault, defaultValue, ActionParameter.Type.TEXT);
    }

    IcaOption(AppearsByDefault appearsByDefault, String defaultValue, ActionParameter.Type type) {
        this.appearsByDefault = appearsByDefault;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public AppearsByDefault getAppearsByDefault() {
        return appearsByDefault;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public ActionParameter.Type getType() {
        return type;
    }
}
