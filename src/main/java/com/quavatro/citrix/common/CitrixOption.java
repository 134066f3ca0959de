/*
 * Lets an enum of options satisfy Option through its constants alone. The name is the constant's
 * name, and the appearance, default value and type all come from the Defaults record each constant
 * holds.
 */
package com.quavatro.citrix.common;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;

/**
 * An option of an action, named after its enum constant, with the defaults the constant holds.
 */
public interface CitrixOption extends Option {

    String name();

    Defaults defaults();

    @Override
    default String getName() {
        return name();
    }

    @Override
    default AppearsByDefault getAppearsByDefault() {
        return defaults().appearsByDefault();
    }

    @Override
    default String getDefaultValue() {
        return defaults().value();
    }

    @Override
    default ActionParameter.Type getType() {
        return defaults().type();
    }

    /**
     * shown and hidden differ only in whether the option appears by default. Both give the text
     * type, so a password option builds its Defaults directly.
     */
    record Defaults(AppearsByDefault appearsByDefault, String value, ActionParameter.Type type) {

        public static Defaults shown(String value) {
            return new Defaults(AppearsByDefault.True, value, ActionParameter.Type.TEXT);
        }

        public static Defaults hidden(String value) {
            return new Defaults(AppearsByDefault.False, value, ActionParameter.Type.TEXT);
        }
    }
}
