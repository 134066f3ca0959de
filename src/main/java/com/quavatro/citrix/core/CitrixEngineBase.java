package com.quavatro.citrix.core;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.session.CitrixSessionApi;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Base of the engines: parses the parameters against the action's options and runs the engine on the session that
 * the connect engine stored in the virtual user.
 */
public abstract class CitrixEngineBase<S extends CitrixSessionApi> implements ActionEngine {

	protected WindowRect currentWindowRect;

	public abstract SampleResult execute(Context context, S session, Map<String, Optional<String>> options)
			throws InterruptedException;

	protected abstract Option[] getOptions();

	// An engine that needs no stored session answers true.
	protected boolean validate(Map<String, Optional<String>> options) {
		return false;
	}

	protected void storeSession(Context context, S session) {
		context.getCurrentVirtualUser().put(CitrixEngineBase.class, session);
	}

	@Override
	@SuppressWarnings("unchecked")
	public SampleResult execute(Context context, List<ActionParameter> parameters) {
		// every option is present (its default when not given); a name that is not held answers empty
		final Map<String, Optional<String>> options = new HashMap<>() {
			@Override
			public Optional<String> get(Object key) {
				return getOrDefault(key, Optional.empty());
			}
		};
		for (Option option : getOptions()) {
			options.put(option.getName(), Optional.ofNullable(option.getDefaultValue()).filter(v -> !v.isEmpty()));
		}
		for (ActionParameter parameter : parameters) {
			if (parameter.getValue() != null && !parameter.getValue().isEmpty()) {
				options.put(parameter.getName(), Optional.of(parameter.getValue()));
			}
		}
		final S session = (S) context.getCurrentVirtualUser().get(CitrixEngineBase.class);
		if (session == null && !validate(options)) {
			return ResultFactory.newErrorResult(context, OperationEvent.NEOLOAD_NO_SESSION_FOUND.name(),
					OperationEvent.NEOLOAD_NO_SESSION_FOUND.name());
		}
		try {
			return execute(context, session, options);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}
}
