// Stand-in for the load-testing tool's helper library: the option list appended to an action description.
package com.quavatro.action.argument;

public final class Arguments {
    private Arguments() {
    }

    public static String getArgumentDescriptions(Option[] options) {
        StringBuilder text = new StringBuilder();
        for (Option option : options) {
            text.append("\n- ").append(option.getName());
            if (option.getDefaultValue() != null) {
                text.append(" (default: ").append(option.getDefaultValue()).append(')');
            }
            if (option.getAppearsByDefault() == Option.AppearsByDefault.True) {
                text.append(" [shown by default]");
            }
        }
        return text.toString();
    }
}
