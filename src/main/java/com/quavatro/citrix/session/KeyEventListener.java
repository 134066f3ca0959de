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
		final long l = System.currentTimeMillis();
		this.owner.runAsync(() -> this.keyDown(l, keyCode));
	}

	@Override
	public void onKeyUp(final int keyCode, final int flags) {
		final long l = System.currentTimeMillis();
		this.owner.runAsync(() -> this.keyUp(l, keyCode));
	}

	private void keyUp(final long modifiers, final int key) {
		this.owner.eventDispatcher.keyUp(modifiers, key);
	}

	private void keyDown(final long modifiers, final int key) {
		this.owner.eventDispatcher.keyDown(modifiers, key);
	}
}
