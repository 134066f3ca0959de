package com.quavatro.citrix.common;

import com.quavatro.action.argument.Option;
import com.quavatro.extensions.action.Action;
import com.quavatro.extensions.action.ActionParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plug-in's actions: each names its type, parameters and engine.
 */
public abstract class CitrixAction implements Action {

	// The options that appear by default, each with its default value.
	protected static List<ActionParameter> defaultParameters(Option... options) {
		final List<ActionParameter> parameters = new ArrayList<>();
		for (final Option option : options) {
			if (Option.AppearsByDefault.True.equals(option.getAppearsByDefault())) {
				parameters.add(new ActionParameter(option.getName(), option.getDefaultValue(), option.getType()));
			}
		}
		return parameters;
	}
}
