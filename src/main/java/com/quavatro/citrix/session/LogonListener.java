/*
 * Tracks one connect-and-logon attempt for a CitrixSessionBase. Callbacks count down this
 * listener's own latch and, on outcomes that end the logon, the owner's logon latch as well.
 * Failures store an OptionalEvent in result; successes notify the owner's manager and leave result
 * null. Callers read the outcome through getResultRef after waiting on getLatch.
 */
package com.quavatro.citrix.session;

import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.ica.IcaApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

class LogonListener extends IcaApplication {
	/**
	 * A count of one means the first countDown releases waiters; later ones, such as onLogon after
	 * onConnect, change nothing.
	 */
	private final CountDownLatch latch = new CountDownLatch(1);
	private final AtomicReference<OptionalEvent> result = new AtomicReference<>();
	private final Client session;
	final CitrixSessionBase owner;

	LogonListener(final CitrixSessionBase owner, final Client session) {
		this.owner = owner;
		this.session = session;
	}

	/**
	 * compareAndSet on this flag lets only one failure callback start the retry, even if two
	 * arrive at once.
	 */
	private final AtomicBoolean pending = new AtomicBoolean(true);

	@Override
	public void onConnecting() {
		this.owner.context.refresh();
	}

	@Override
	public void onConnect() {
		CitrixSessionBase.getManager(this.owner).sessionStarted(this.session);
		// Only the local latch is released here; the owner's logon latch keeps waiting for logon,
		// logon failure, connect failure or disconnect.
		this.latch.countDown();
	}

	@Override
	public void onConnectFailed() {
		final OptionalEvent event = OptionalEvent.fromSession(this.session);
		if (event.getEvent()
				.isPresent()) {
			// A missing ICA file gets exactly one reconnect attempt.
			if (event.getEvent()
					.get() == OperationEvent.ICO_ERROR_ICAFILE_NOT_FOUND && this.pending.compareAndSet(true, false)) {
				this.session.setSoundEnabled(false);
				this.session.setHost(this.session.getHost());
				this.session.connect();
				// Returning skips storing a result and counting down, so waiters keep waiting for
				// the retry's outcome.
				return;
			}
		}
		this.result.set(event);
		this.latch.countDown();
		CitrixSessionBase.getLogonLatch(this.owner).countDown();
	}

	@Override
	public void onLogonFailed() {
		this.result.set(OptionalEvent.fromSession(this.session));
		this.latch.countDown();
		CitrixSessionBase.getLogonLatch(this.owner).countDown();
	}

	@Override
	public void onLogon() {
		CitrixSessionBase.getManager(this.owner).sessionLoggedOn(this.session);
		this.latch.countDown();
		CitrixSessionBase.getLogonLatch(this.owner).countDown();
	}

	@Override
	public void onDisconnect() {
		// Every disconnect is stored as a logon failure, whatever its cause and even after a
		// successful logon.
		this.result.set(OptionalEvent.wrap(OperationEvent.NEOLOAD_LOGON_FAILED));
		this.latch.countDown();
		CitrixSessionBase.getLogonLatch(this.owner).countDown();
	}

	/**
	 * Static accessors give code outside this class access to the private result and latch.
	 */
	static AtomicReference<OptionalEvent> getResultRef(final LogonListener listener) {
		return listener.result;
	}

	static CountDownLatch getLatch(final LogonListener listener) {
		return listener.latch;
	}
}
