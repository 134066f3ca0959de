/*
 * Pairs a client status code with the OperationEvent it stands for, if any. wrap holds a given
 * event with code 0, while fromSession reads the client's status and looks it up through
 * OperationEvent.fromCode. matches is false whenever no event was found, and toString prints the
 * event's name or else the raw code. For example, status 2 yields ICO_ERROR_ICAFILE_NOT_FOUND,
 * while status 0 matches no event and prints as 0.
 */
package com.quavatro.citrix.state;

import com.quavatro.citrix.session2.Client;

import java.util.Optional;

public final class OptionalEvent {

	private final Optional<OperationEvent> event;
	private final int code;

	private OptionalEvent(Optional<OperationEvent> event, int code) {
		this.event = event;
		this.code = code;
	}

	public static OptionalEvent wrap(OperationEvent event) {
		return new OptionalEvent(Optional.of(event), 0);
	}

	// The client's last error code, as an ICO error when it is one.
	public static OptionalEvent fromSession(Client client) {
		final int status = client.getStatus();
		return new OptionalEvent(Optional.ofNullable(OperationEvent.fromCode(status)), status);
	}

	public Optional<OperationEvent> getEvent() {
		return event;
	}

	public boolean matches(OperationEvent other) {
		return event.isPresent() && event.get() == other;
	}

	@Override
	public String toString() {
		return event.map(OperationEvent::name).orElse(String.valueOf(code));
	}
}
