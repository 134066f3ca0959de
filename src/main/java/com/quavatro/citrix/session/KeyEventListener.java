package com.quavatro.citrix.session;

import com.quavatro.citrix.ica.IcaSettingsSink;

class KeyEventListener extends IcaSettingsSink {
	final RecordingSession owner;

	KeyEventListener(final RecordingSession owner) {
		this.owner = owner;
	}

	@Override
	public void setWindowState(final int keyCode, final int flags) {
		getConnected(this.owner).set(true);
		final long l = System.currentTimeMillis();
		executeOn(this.owner, () -> this.keyDown(l, keyCode));
	}

	@Override
	public void setWindowBounds(final int keyCode, final int flags) {
		final long l = System.currentTimeMillis();
		executeOn(this.owner, () -> this.keyUp(l, keyCode));
	}

	private void keyUp(final long modifiers, final int key) {
		getEventDispatcher(this.owner).keyUp(modifiers, key);
	}

	private void keyDown(final long modifiers, final int key) {
		getEventDispatcher(this.owner).keyDown(modifiers, key);
	}
}
