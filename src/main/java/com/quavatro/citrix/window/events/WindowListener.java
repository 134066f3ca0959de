/*
 * Receives one window event with its time, type, caption, id and bounds.
 */
package com.quavatro.citrix.window.events;

import com.quavatro.action.window.WindowRect;

public interface WindowListener {

  void event(long time, WindowEventType type, String windowCaption, int windowId, WindowRect rect);
}
