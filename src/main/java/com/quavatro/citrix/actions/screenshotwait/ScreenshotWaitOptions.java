package com.quavatro.citrix.actions.screenshotwait;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

public enum ScreenshotWaitOptions implements Option {
    WINDOW_NAME(AppearsByDefault.True, null),
    WINDOW_RECT(AppearsByDefault.True, null),
    CITRIX_HASHES(AppearsByDefault.True, null),
    TOLERANCE_LEVEL(AppearsByDefault.True, "EXACT"),
    TOLERANCE_DATA(AppearsByDefault.False, null),
    POLLING_DELAY_IN_MS(AppearsByDefault.False, "500"),
    WAIT_TIMEOUT_IN_MS(AppearsByDefault.True, "10000");

    private final AppearsByDefault appearsByDefault;
    private final String defaultValue;

    ScreenshotWaitOptions(AppearsByDefault appearsByDefault, String defaultValue) {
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
