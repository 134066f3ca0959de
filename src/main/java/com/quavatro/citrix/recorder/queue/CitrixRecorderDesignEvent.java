/*
 * Queue event for a recorded design action. It holds the action type, its parameters, a screenshot
 * and an optional recorded response, all set once through the package-private factory. The type
 * and parameters are returned as the event's custom action type and parameters.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;
import java.util.Optional;

public class CitrixRecorderDesignEvent extends CitrixRecorderQueueEvent {
	private final String actionType;
	private final List<ActionParameter> parameters;
	/**
	 * The array is stored as passed and returned by getScreenshot with no copy, so the caller and
	 * the event share it.
	 */
	private final byte[] screenshot;
	private final Optional<String> recordedResponse;

	private CitrixRecorderDesignEvent(final long timestamp,
	                                  final String actionType, final List<ActionParameter> parameters,
	                                  final byte[] screenshot,
	                                  final Optional<String> recordedResponse) {
		super(timestamp);
		this.actionType = actionType;
		this.parameters = parameters;
		this.screenshot = screenshot;
		this.recordedResponse = recordedResponse;
	}

	static CitrixRecorderDesignEvent of(final long timestamp,
	                                    final String actionType, final List<ActionParameter> parameters,
	                                    final byte[] screenshot,
	                                    final Optional<String> recordedResponse) {
		return new CitrixRecorderDesignEvent(timestamp, actionType, parameters, screenshot, recordedResponse);
	}

	@Override
	public String toCustomActionType() {
		// Unlike the connect event's fixed type, this returns the type given when the event was
		// created.
		return actionType;
	}

	public byte[] getScreenshot() {
		return screenshot;
	}

	@Override
	public List<ActionParameter> toCustomActionParameters() {
		return parameters;
	}

	public Optional<String> getRecordedResponse() {
		return recordedResponse;
	}
}
