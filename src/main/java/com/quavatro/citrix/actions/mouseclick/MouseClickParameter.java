package com.quavatro.citrix.actions.mouseclick;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum MouseClickParameter implements Option {
    POSITION(AppearsByDefault.True, null),
    IS_DOUBLE_CLICK(AppearsByDefault.True, "false"),
    BUTTON(AppearsByDefault.True, null),
    WINDOW_NAME(AppearsByDefault.True, null);

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    MouseClickParameter(AppearsByDefault appearsByDefault, String defaultValue) {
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
