/*
 * Forwards key down and key up callbacks to the session's event dispatcher. Both take the
 * timestamp on the callback thread and dispatch through runAsync, passing on only that time and
 * the key code. Only a key down marks the session connected.
 */
package com.quavatro.citrix.session;

import com.quavatro.citrix.ica.IcaSettingsSink;

class KeyEventListener extends IcaSettingsSink {
	final RecordingSession owner;

	KeyEventListener(final RecordingSession owner) {
		this.owner = owner;
	}

	@Override
	public void onKeyDown(final int keyCode, final int flags) {
		this.owner.connected.set(true);
		final long timestamp = System.currentTimeMillis();
		this.owner.runAsync(() -> this.keyDown(timestamp, keyCode));
	}

	@Override
	public void onKeyUp(final int keyCode, final int flags) {
		final long timestamp = System.currentTimeMillis();
		this.owner.runAsync(() -> this.keyUp(timestamp, keyCode));
	}

	private void keyUp(final long timestamp, final int key) {
		this.owner.eventDispatcher.keyUp(timestamp, key);
	}

	private void keyDown(final long timestamp, final int key) {
		this.owner.eventDispatcher.keyDown(timestamp, key);
	}
}
