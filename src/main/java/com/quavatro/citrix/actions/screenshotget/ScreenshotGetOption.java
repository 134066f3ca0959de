package com.quavatro.citrix.actions.screenshotget;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum ScreenshotGetOption implements Option {
    WINDOW_NAME(AppearsByDefault.True, null),
    WINDOW_RECT(AppearsByDefault.True, null),
    CITRIX_HASH_VARIABLE_NAME(AppearsByDefault.True, null),
    TOLERANCE_DATA_VARIABLE_NAME(AppearsByDefault.False, null);

    public static int flag;

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    ScreenshotGetOption(AppearsByDefault appearsByDefault, String defaultValue) {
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
