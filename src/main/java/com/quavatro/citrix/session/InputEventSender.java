/*
 * Turns mouse-down callbacks into recorded events on the owning RecordingSession. Each press marks
 * the session connected and queues two tasks that share one future: one maps the event code and
 * modifier bits to a MouseButton and KeyModifier list and passes them, with the future, to the
 * event dispatcher; the other, on secondaryExecutor, completes the future with a screenshot.
 */
package com.quavatro.citrix.session;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.SettableFuture;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.citrix.ica.IcaWindowEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

class InputEventSender extends IcaWindowEvents {
	final RecordingSession owner;

	private InputEventSender(final RecordingSession owner) {
		this.owner = owner;
	}

	InputEventSender(final RecordingSession owner, final KeyEventListener listener) {
		this(owner);
	}

	@Override
	public void onMouseDown(final int eventType, final int modifierFlags, final int x, final int y) {
		this.owner.connected.set(true);
		// Taken on the callback thread so the event keeps the time of the press, not the time the
		// queued task runs.
		final long timestamp = System.currentTimeMillis();
		final SettableFuture<byte[]> completable = SettableFuture.create();
		this.owner.runAsync(() -> this.sendEvent(eventType, modifierFlags, timestamp, x, y, completable));
		this.owner.secondaryExecutor.execute(() -> this.completeFuture(completable));
	}

	private byte[] fetchBytes() {
		try {
			return this.owner.captureSource.screenshotReader()
					.readRect(Optional.empty());
		} catch (final IOException ex) {
			// The future is then completed with null rather than exceptionally, so whoever reads
			// it must handle null.
			return null;
		}
	}

	private void completeFuture(final SettableFuture<byte[]> future) {
		future.set(this.fetchBytes());
	}

	private void sendEvent(final int eventType, final int modifierFlags, final long timestamp, final int x, final int y, final SettableFuture<byte[]> future) {
		final MouseButton button = ImmutableList.copyOf(MouseButton.values())
				.stream()
				.filter(v -> InputEventSender.matchesCode(eventType, v))
				.findFirst().get();
		final List<KeyModifier> mods = new ArrayList<>();

		for (final KeyModifier modifier : KeyModifier.values()) {
			// Bit test per modifier: with flags 5 and a mask of 4, 5 & 4 = 4 > 0, so that modifier
			// is added. The list keeps KeyModifier declaration order.
			if ((modifierFlags & modifier.getMask()) > 0) {
				mods.add(modifier);
			}
		}
		this.owner.eventDispatcher.event(timestamp, button, x, y, mods, future);
	}

	private static boolean matchesCode(final int eventType, final MouseButton button) {
		return button.comEnumValue() == eventType;
	}
}
