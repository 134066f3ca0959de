package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.client.event.connection.ConnectionEventListener;
import com.quavatro.citrix.client.event.keyboard.KeyboardEventListener;
import com.quavatro.citrix.client.event.mouse.MouseEventListener;
import com.quavatro.citrix.client.event.session.SessionEventListener;
import com.quavatro.citrix.client.event.window.WindowEventListener;
import com.quavatro.extensions.action.engine.Logger;

public interface CitrixRecorderQueue extends KeyboardEventListener, WindowEventListener, MouseEventListener, SessionEventListener,
		ConnectionEventListener {

	static CitrixRecorderQueue of(final long id, final long maxSize, final CitrixRecorderQueueListener citrixRecorderQueueListener, final Logger logger) {
		return DefaultCitrixRecorderQueue.of(id, maxSize, citrixRecorderQueueListener, logger);
	}

	void close();

}
