package com.quavatro.citrix.actions.connect;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum ConnectOptionKeys implements Option {
    SERVER_ADDRESS(AppearsByDefault.True, null),
    DOMAIN(AppearsByDefault.True, null),
    USERNAME(AppearsByDefault.True, null),
    PASSWORD(AppearsByDefault.True, null, ActionParameter.Type.PASSWORD),
    WINDOW_SIZE(AppearsByDefault.True, "1024 768"),
    OCR_DATA_PATH(AppearsByDefault.True, null),
    COLOR_DEPTH(AppearsByDefault.False, null),
    APPLICATION(AppearsByDefault.False, null),
    CLIENTNAME(AppearsByDefault.False, null),
    CONNECTION_MODE(AppearsByDefault.False, null),
    CONNECT_TIMEOUT_IN_MS(AppearsByDefault.False, "60000"),
    AUTHENTICATION_TYPE(AppearsByDefault.False, null),
    NO_GUI_MODE(AppearsByDefault.False, null),
    HIDDEN_RECORDING_MODE(AppearsByDefault.False, null),
    USE_CACHE_FOR_HASHES(AppearsByDefault.False, null);

    public static boolean guard;

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;
    private final ActionParameter.Type type;

    ConnectOptionKeys(AppearsByDefault appearsByDefault, String defaultValue) {
        this(appearsByDefault, defaultValue, ActionParameter.Type.TEXT);
    }

    ConnectOptionKeys(AppearsByDefault appearsByDefault, String defaultValue, ActionParameter.Type type) {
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
