/*
 * event and flush share one lock over the pending click, its window and its timer, because flush
 * also runs on the single-thread scheduler when a click's period ends. send fires the event to the
 * queue and clears pending. close shuts the scheduler down before a last flush, so no timer flush
 * can follow it. Each event sent carries the window that was active when the click arrived and a
 * screenshot waited for at most one second.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Holds the last click for the double-click period: an equal click within it makes a double click, else it is a single click.
final class CitrixRecorderQueueCaptureMouse {
	private final long periodInMillisecond;
	private final DefaultCitrixRecorderQueue queue;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Set without the lock; event copies it into clickWindow, so a window activated after the
	 * click does not change the pending click's window.
	 */
	private Optional<CitrixRecorderQueueCaptureWindow.Window> lastActivatedWindow = Optional.empty();
	private Optional<CitrixRecorderQueueCaptureWindow.Window> clickWindow;
	private Click pending;
	private ScheduledFuture<?> pendingTimer;

	private CitrixRecorderQueueCaptureMouse(final long periodInMillisecond, final DefaultCitrixRecorderQueue queue) {
		this.periodInMillisecond = periodInMillisecond;
		this.queue = queue;
	}

	static CitrixRecorderQueueCaptureMouse of(final long periodInMillisecond, final DefaultCitrixRecorderQueue queue) {
		return new CitrixRecorderQueueCaptureMouse(periodInMillisecond, queue);
	}

	void setLastActivatedWindow(final Optional<CitrixRecorderQueueCaptureWindow.Window> window) {
		this.lastActivatedWindow = window;
	}

	synchronized void event(final long timestamp, final MouseButton button, final int posX, final int posY,
			final List<KeyModifier> keyModifiers, final Future<byte[]> screenshot) {
		final Click click = new Click(timestamp, button, posX, posY, screenshot);
		// equals compares only button and position, and a null pending never matches. With a 500
		// ms period, matching clicks at wall-clock 0 and 300 ms make one double click, reported
		// with the first click's timestamp and screenshot; the second click's screenshot future is
		// dropped.
		if (click.equals(pending) && click.time - pending.time <= periodInMillisecond) {
			send(true);
			return;
		}
		flush();
		pending = click;
		clickWindow = lastActivatedWindow;
		pendingTimer = timer.schedule(this::flush, periodInMillisecond, TimeUnit.MILLISECONDS);
	}

	synchronized void flush() {
		if (pending != null) {
			send(false);
		}
	}

	private void send(final boolean doubleClick) {
		// Cancels the scheduled flush; without this, the old timer could fire after a later click
		// became pending and send that click before its own period ends.
		pendingTimer.cancel(false);
		queue.fireEvent(CitrixRecorderQueueMouseEvent.of(clickWindow, pending.timestamp, doubleClick, pending.button,
				pending.posX, pending.posY, pending.waitAndGetScreenshot()));
		pending = null;
	}

	void close() {
		timer.shutdownNow();
		flush();
	}

	private static final class Click {
		private final long timestamp;
		private final MouseButton button;
		private final int posX;
		private final int posY;
		/**
		 * Wall-clock arrival time, used only for the double-click check; timestamp is the value
		 * the event reports.
		 */
		private final long time;
		private final Future<byte[]> screenshot;

		private Click(final long timestamp, final MouseButton button, final int posX, final int posY, final Future<byte[]> screenshot) {
			this.timestamp = timestamp;
			this.button = button;
			this.posX = posX;
			this.posY = posY;
			this.time = System.currentTimeMillis();
			this.screenshot = screenshot;
		}

		@Override
		public int hashCode() {

			return Objects.hash(button, posX, posY);
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			final Click that = (Click)obj;
			return Objects.equals(button, that.button) && Objects.equals(posX, that.posX) && Objects.equals(posY, that.posY);
		}

		private byte[] waitAndGetScreenshot() {
			try {
				// A null future, an interrupt, a failed capture, or a wait past 1000 ms all give a
				// click with no screenshot.
				return (screenshot == null) ? null : screenshot.get(1000L, TimeUnit.MILLISECONDS);
			} catch (final InterruptedException | ExecutionException | TimeoutException e) {
				return null;
			}
		}
	}
}
