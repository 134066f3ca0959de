/*
 * Puts recorder input (window, mouse, keyboard, design and connect events) onto one worker thread,
 * which passes typed events to a CitrixRecorderQueueListener. Window events are stored in
 * captureWindow. Before a mouse click, a key press or a design action, any newly activated window
 * is first queued as a window-activate event. Mouse and key input pass through helper objects that
 * are given this queue as their callback target. Because the executor has a single thread,
 * listener calls run one at a time, in the order their tasks were submitted.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.citrix.recorder.queue.keyboard.CitrixVirtualKeyboard;
import com.quavatro.citrix.recorder.queue.keyboard.CitrixVirtualKeyboardListener;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.Logger;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

final class DefaultCitrixRecorderQueue implements CitrixRecorderQueue, CitrixVirtualKeyboardListener {
	private final CitrixRecorderQueueListener queueListener;
	private final CitrixRecorderQueueCaptureMouse captureMouse;
	private final CitrixRecorderQueueCaptureWindow captureWindow;
	private final CitrixVirtualKeyboard virtualKeyboard;
	/**
	 * A single thread keeps listener calls in submission order; once close() has shut the executor
	 * down, any further execute call is rejected.
	 */
	private final ExecutorService queueExecutor = Executors.newSingleThreadExecutor(
			new BasicThreadFactory.Builder().namingPattern(threadNamePattern).build());
	/**
	 * A window activation this close before an event is ordered after that event; an older one is
	 * ordered before it (see sendWindowToActivate).
	 */
	private static final int DELAY_BETWEEN_EVENT_AND_WINDOW_IN_MS = 50;
	private static final String threadNamePattern = decode("");

	// Decodes a string stored XOR-encoded in the class file.
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			final int key;
			switch (index % 5) {
				case 0:
					key = 5;
					break;
				case 1:
					key = 48;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 79;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	private DefaultCitrixRecorderQueue(long keyboardDelayInMillisecond, long captureMousePeriodInMillisecond,
									   CitrixRecorderQueueListener queueListener, Logger logger) {
		this.queueListener = queueListener;
		// captureMouse and virtualKeyboard are both given this instance as their callback target.
		this.captureMouse = CitrixRecorderQueueCaptureMouse.of(captureMousePeriodInMillisecond, this);
		this.captureWindow = CitrixRecorderQueueCaptureWindow.of();
		this.virtualKeyboard = CitrixVirtualKeyboard.of(keyboardDelayInMillisecond, this, logger);
	}

	public static DefaultCitrixRecorderQueue of(long keyboardDelayInMillisecond, long captureMousePeriodInMillisecond,
												CitrixRecorderQueueListener queueListener, Logger logger) {
		return new DefaultCitrixRecorderQueue(keyboardDelayInMillisecond, captureMousePeriodInMillisecond, queueListener, logger);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void event(long timestamp, WindowEventType windowEventType, String windowName, int windowId, WindowRect windowRect) {
		// Pending mouse state is flushed before the window change is recorded.
		captureMouse.flush();
		captureWindow.event(timestamp, windowEventType, windowName, windowId, windowRect);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void event(long timestamp, MouseButton mouseButton, int mouseX, int mouseY, List<KeyModifier> keyModifiers, Future<byte[]> capture) {
		// The activation task is queued before the click is passed on, so it comes before any task
		// that is queued later for this click.
		sendWindowToActivate(timestamp);
		// The mouse capture gets the latest activated window before it handles the click.
		captureMouse.setLastActivatedWindow(captureWindow.getLastActivatedWindow());
		captureMouse.event(timestamp, mouseButton, mouseX, mouseY, keyModifiers, capture);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyDown(long timestamp, int keyCode) {
		sendWindowToActivate(timestamp);
		virtualKeyboard.keyDown(timestamp, keyCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void keyUp(long timestamp, int keyCode) {
		// Unlike keyDown, a key release never triggers a window-activation check.
		virtualKeyboard.keyUp(timestamp, keyCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void event(long timestamp, SpecialKey specialKey, Set<KeyModifier> keyModifiers) {
		// Special keys and text go straight to the worker thread, with no window-activation check.
		fireEvent(CitrixRecorderQueueSpecialKeyEvent.of(timestamp, specialKey, keyModifiers));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void event(long timestamp, String text, Set<KeyModifier> keyModifiers) {
		fireEvent(CitrixRecorderQueueTextEvent.of(timestamp, text, keyModifiers));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void designActionAdded(long timestamp, String actionName, List<ActionParameter> actionParameters, byte[] capture, Optional<String> imageLocationId) {
		sendWindowToActivate(timestamp);
		fireEvent(CitrixRecorderDesignEvent.of(timestamp, actionName, actionParameters, capture, imageLocationId));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void eventConnectAndLogon(long timestamp) {
		fireEvent(CitrixRecorderConnectEvent.of(timestamp, ConnectMode.CONNECT_AND_LOGON));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void eventConnect(long timestamp) {
		fireEvent(CitrixRecorderConnectEvent.of(timestamp, ConnectMode.CONNECT));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void eventLogon(long timestamp) {
		fireEvent(CitrixRecorderConnectEvent.of(timestamp, ConnectMode.LOGON));
	}

	/**
	 * This overload is package-private while the others are private, so other classes in this
	 * package can queue mouse events through it.
	 */
	void fireEvent(CitrixRecorderQueueMouseEvent event) {
		queueExecutor.execute(() -> queueListener.event(event));
	}

	private void fireEvent(CitrixRecorderQueueSpecialKeyEvent event) {
		queueExecutor.execute(() -> queueListener.event(event));
	}

	private void fireEvent(CitrixRecorderQueueTextEvent event) {
		queueExecutor.execute(() -> queueListener.event(event));
	}

	private void fireEvent(CitrixRecorderDesignEvent event) {
		queueExecutor.execute(() -> queueListener.event(event));
	}

	private void fireEvent(CitrixRecorderConnectEvent event) {
		queueExecutor.execute(() -> queueListener.event(event));
	}

	/**
	 * An event is emitted only when captureWindow reports a new window, and its timestamp is
	 * adjusted relative to eventTimestamp. For example, with eventTimestamp 1000: a window at 1020
	 * keeps 1020; a window at 980 is within 50 ms, so it becomes 1001; a window at 900 becomes
	 * 999.
	 */
	private void sendWindowToActivate(long eventTimestamp) {
		// The window is chosen on the calling thread when the task is submitted; only building and
		// delivering the event runs on the worker.
		final Optional<CitrixRecorderQueueCaptureWindow.Window> optionalWindow = captureWindow.newWindowToActivate();
		if (optionalWindow.isPresent()) {
			queueExecutor.execute(() -> {
				final long windowToActivateTimestamp = optionalWindow.get().getTimestamp();
				final String windowToActivateWindowName = optionalWindow.get().getWindowName();
				final WindowRect windowToActivateWindowRect = optionalWindow.get().getWindowRect();

				// The lower bound is eventTimestamp minus 50, so a window at exactly 950 for an
				// event at 1000 still counts as recent.
				if (windowToActivateTimestamp >= (eventTimestamp - DELAY_BETWEEN_EVENT_AND_WINDOW_IN_MS)) {
					if (windowToActivateTimestamp > eventTimestamp) {
						queueListener.event(CitrixRecorderQueueWindowActivateEvent.of(windowToActivateTimestamp, windowToActivateWindowName, windowToActivateWindowRect));
					} else {
						// A recent window that is not later than the event is moved one ms after
						// it, so it sorts after the triggering event.
						queueListener.event(CitrixRecorderQueueWindowActivateEvent.of(eventTimestamp + 1, windowToActivateWindowName, windowToActivateWindowRect));
					}
				} else {
					// Older windows are placed one ms before the event, whatever their real
					// timestamp.
					queueListener.event(CitrixRecorderQueueWindowActivateEvent.of(eventTimestamp - 1, windowToActivateWindowName, windowToActivateWindowRect));
				}
			});
		}
	}

	@Override
	public void close() {
		// The helpers are closed before the executor shuts down, so any tasks they submit while
		// closing are still accepted; shutdown lets queued tasks finish but does not wait for
		// them.
		captureMouse.close();
		virtualKeyboard.close();
		queueExecutor.shutdown();
	}
}
