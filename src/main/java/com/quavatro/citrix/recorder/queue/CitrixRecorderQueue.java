/*
 * One object that receives key, window, generic, design-action and connection callbacks. The
 * static factory passes the keyboard delay, the mouse capture period, the listener and the logger
 * to DefaultCitrixRecorderQueue.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.design.DesignActionListener;
import com.quavatro.citrix.events.ConnectionListener;
import com.quavatro.citrix.events3.EventHandler;
import com.quavatro.citrix.keyboard.KeyListener;
import com.quavatro.citrix.window.events.WindowListener;
import com.quavatro.extensions.action.engine.Logger;

public interface CitrixRecorderQueue extends KeyListener, WindowListener, EventHandler, DesignActionListener,
		ConnectionListener {

	static CitrixRecorderQueue of(final long keyboardDelayInMillisecond, final long captureMousePeriodInMillisecond, final CitrixRecorderQueueListener citrixRecorderQueueListener, final Logger logger) {
		return DefaultCitrixRecorderQueue.of(keyboardDelayInMillisecond, captureMousePeriodInMillisecond, citrixRecorderQueueListener, logger);
	}

	void close();

}
