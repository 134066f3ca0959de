package com.quavatro.citrix.actions.windowwait;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum WindowWaitParameter implements Option {
    WINDOW_NAME(AppearsByDefault.True, null),
    WINDOW_EVENT(AppearsByDefault.True, "ACTIVATED"),
    WINDOW_RECT(AppearsByDefault.False, null),
    WAIT_TIMEOUT_IN_MS(AppearsByDefault.True, "10000");

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    WindowWaitParameter(AppearsByDefault appearsByDefault, String defaultValue) {
        this.appearsByDefault = appearsByDefault;
        this.defaultValue = defaultValue;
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
        return ActionParameter.Type.TEXT;
    }
}
