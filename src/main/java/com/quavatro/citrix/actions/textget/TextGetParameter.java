package com.quavatro.citrix.actions.textget;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum TextGetParameter implements Option {
    WINDOW_NAME(AppearsByDefault.True, null),
    WINDOW_RECT(AppearsByDefault.True, null),
    VARIABLE_NAME(AppearsByDefault.True, null),
    INVERSE_COLOR(AppearsByDefault.False, "false");

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    TextGetParameter(AppearsByDefault appearsByDefault, String defaultValue) {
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
