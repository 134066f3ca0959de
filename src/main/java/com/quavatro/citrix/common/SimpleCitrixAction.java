/*
 * Lets each action be declared by passing its option list and engine class to the constructor. The
 * parameters offered by default, the type and the description are all derived from these two.
 */
package com.quavatro.citrix.common;

import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * An action made of its options and its engine; it is not a hit by default.
 */
public abstract class SimpleCitrixAction extends CitrixAction {

    // display name and description: hidden like the labels of the other actions
    private static final String[] labels = { "", "" };

    private final Option[] options;
    private final Class<? extends ActionEngine> engine;

    protected SimpleCitrixAction(Option[] options, Class<? extends ActionEngine> engine) {
        this.options = options;
        this.engine = engine;
    }

    @Override
    public String getType() {
        // The type is the concrete subclass's simple name, such as CitrixMouseClick, so renaming a
        // subclass changes its type.
        return getClass().getSimpleName();
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        final List<ActionParameter> parameters = new ArrayList<>();
        // Only options that appear by default become parameters, each with its default value,
        // which may be null, and its type. The order follows the options array.
        for (final Option option : options) {
            if (Option.AppearsByDefault.True.equals(option.getAppearsByDefault())) {
                parameters.add(new ActionParameter(option.getName(), option.getDefaultValue(), option.getType()));
            }
        }
        return parameters;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return engine;
    }

    @Override
    public String getDisplayName() {
        return labels[0];
    }

    @Override
    public boolean getDefaultIsHit() {
        return false;
    }

    @Override
    public String getDescription() {
        // The whole options array, hidden options included, is passed for the argument
        // descriptions.
        return labels[1] + Arguments.getArgumentDescriptions(options);
    }
}
