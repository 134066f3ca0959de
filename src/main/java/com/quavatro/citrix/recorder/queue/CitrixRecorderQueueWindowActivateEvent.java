/*
 * Represents a recorded window activation as an immutable queue event and turns it into the
 * parameters of a window-wait action that waits for that window's ACTIVATED event. The window name
 * is passed through WindowUtil.cleanWindowName when the event is built, so toString and the action
 * parameters both carry the cleaned form.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowUtil;
import com.quavatro.citrix.actions.windowwait.CitrixWindowWait;
import com.quavatro.citrix.actions.windowwait.WindowWaitParameter;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.extensions.action.ActionParameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class CitrixRecorderQueueWindowActivateEvent extends CitrixRecorderQueueEvent {
	private final String windowName;
	private final WindowRect windowRect;
	/**
	 * These are decoded once, when the class initializes: toString uses indexes 0 to 2 as field
	 * labels, and index 3 is the wait-timeout parameter value.
	 */
	private static final String[] STRINGS = {
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	// Decodes a string stored XOR-encoded in the class file.
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			final int key;
			// The key repeats every five characters, so the sixth character uses the same key as
			// the first; because XOR is its own inverse, running decode on its output gives back
			// the input.
			switch (index % 5) {
				case 0:
					key = 13;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 120;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	private CitrixRecorderQueueWindowActivateEvent(long timestamp, String windowName, WindowRect windowRect) {
		super(timestamp);
		this.windowName = WindowUtil.cleanWindowName(windowName);
		this.windowRect = windowRect;
	}

	public String getWindowName() {
		return windowName;
	}

	public WindowRect getWindowRect() {
		return windowRect;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append(STRINGS[2], super.getTimestamp())
				.append(STRINGS[0], windowName)
				.append(STRINGS[1], windowRect)
				.build();
	}

	/**
	 * The constructor is private, so instances are created only through this package-private
	 * factory.
	 */
	static CitrixRecorderQueueWindowActivateEvent of(long timestamp, String windowName, WindowRect windowRect) {
		return new CitrixRecorderQueueWindowActivateEvent(timestamp, windowName, windowRect);
	}

	@Override
	public String toCustomActionType() {
		// A new CitrixWindowWait is built only to read its type name, so a recorded activation is
		// replayed as that action.
		return new CitrixWindowWait().getType();
	}

	@Override
	public List<ActionParameter> toCustomActionParameters() {
		// A new list is built on each call, so callers may change it without affecting later
		// calls.
		final List<ActionParameter> parameters = new ArrayList<>();
		parameters.add(new ActionParameter(WindowWaitParameter.WINDOW_NAME.getName(), windowName));
		parameters.add(new ActionParameter(WindowWaitParameter.WINDOW_EVENT.getName(), WindowEventType.ACTIVATED.name()));
		parameters.add(new ActionParameter(WindowWaitParameter.WAIT_TIMEOUT_IN_MS.getName(), STRINGS[3]));
		return parameters;
	}
}
