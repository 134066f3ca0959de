package com.quavatro.citrix.actions.texttype;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum TextTypeParameter implements Option {
    TEXT(AppearsByDefault.True, null),
    MODIFIERS(AppearsByDefault.True, null);

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    TextTypeParameter(AppearsByDefault appearsByDefault, String defaultValue) {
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
