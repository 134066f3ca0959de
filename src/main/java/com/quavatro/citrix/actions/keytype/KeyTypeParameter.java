package com.quavatro.citrix.actions.keytype;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum KeyTypeParameter implements Option {
    KEY(AppearsByDefault.True, null),
    MODIFIERS(AppearsByDefault.True, null);

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    KeyTypeParameter(AppearsByDefault appearsByDefault, String defaultValue) {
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
