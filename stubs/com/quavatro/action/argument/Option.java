// Stand-in for the load-testing tool's helper library: an action option (implemented by the option enums).
package com.quavatro.action.argument;

import com.quavatro.extensions.action.ActionParameter;

public interface Option {
    enum AppearsByDefault { True, False }

    String getName();

    AppearsByDefault getAppearsByDefault();

    String getDefaultValue();

    ActionParameter.Type getType();
}
