/*
 * Connection callback that reports an outcome to a thread waiting on the shared CountDownLatch.
 * Lock-keyboard and clear-input store an OptionalEvent built from the session in resultRef before
 * counting down, and clear-input disconnects the session first. Disconnect only counts down, so
 * the waiter then sees whatever resultRef already held.
 */
package com.quavatro.citrix.session;

import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.ica.IcaApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class ConnectCallback extends IcaApplication {
	final CitrixSessionBase owner;
	final CountDownLatch latch;
	final AtomicReference resultRef;
	final Client session;

	ConnectCallback(final CitrixSessionBase owner, final CountDownLatch latch, final AtomicReference resultRef, final Client session) {
		this.owner = owner;
		this.latch = latch;
		this.resultRef = resultRef;
		this.session = session;
	}

	@Override
	public void onDisconnect() {
		this.latch.countDown();
	}

	@Override
	public void lockKeyboard() {
		// Storing before countDown means a thread returning from await on this latch sees the
		// stored event.
		this.resultRef.set(OptionalEvent.fromSession(this.session));
		this.latch.countDown();
	}

	@Override
	public void clearInput() {
		this.session.disconnect();
		this.resultRef.set(OptionalEvent.fromSession(this.session));
		this.latch.countDown();
	}
}
