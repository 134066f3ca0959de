/*
 * Queue event for a connection: it carries a timestamp and a ConnectMode. It reports a fixed
 * custom action type, computed once when the class loads, and no action parameters.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.extensions.action.ActionParameter;

import java.util.Collections;
import java.util.List;

public class CitrixRecorderConnectEvent extends CitrixRecorderQueueEvent {
	private final ConnectMode connectMode;
	private static final String customActionType;

	static {
		// customActionType is s with each character XORed by the key 125, 29, 78, 121, 109, chosen
		// by position mod 5, then interned.
		final String s = "";
		final char[] chars = s.toCharArray();
		final int length = chars.length;
		int i = 0;
		while (i < length) {
			final char c = chars[i];
			int xor;
			switch (i % 5) {
			case 0:
				xor = 125;
				break;
			case 1:
				xor = 29;
				break;
			case 2:
				xor = 78;
				break;
			case 3:
				xor = 121;
				break;
			default:
				xor = 109;
				break;
			}
			chars[i] = (char)(c ^ xor);
			i++;
		}
		customActionType = new String(chars).intern();
	}

	private CitrixRecorderConnectEvent(final long timestamp, final ConnectMode connectMode) {
		super(timestamp);
		this.connectMode = connectMode;
	}

	/**
	 * The factory is package-private, so these events are created only within the queue package.
	 */
	static CitrixRecorderConnectEvent of(final long timestamp, final ConnectMode connectMode) {
		return new CitrixRecorderConnectEvent(timestamp, connectMode);
	}

	@Override
	public String toCustomActionType() {
		return customActionType;
	}

	@Override
	public List<ActionParameter> toCustomActionParameters() {
		// Connect events have no parameters, and the returned list cannot be modified.
		return Collections.emptyList();
	}

	public ConnectMode getConnectMode() {
		return connectMode;
	}
}
