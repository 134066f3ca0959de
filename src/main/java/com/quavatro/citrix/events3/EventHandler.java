/*
 * Callback for a mouse event at x, y with its button, the modifiers held and a pending byte
 * capture.
 */
package com.quavatro.citrix.events3;

import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;

import java.util.List;
import java.util.concurrent.Future;

public interface EventHandler {
	public void event(long timeInMillis, MouseButton button, int x, int y, List<KeyModifier> modifiers,
			Future<byte[]> futureCapture);
}
