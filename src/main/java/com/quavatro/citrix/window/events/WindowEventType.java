/*
 * Window changes that are fired to listeners and waited on by CitrixPanel.waitForWindow.
 */
package com.quavatro.citrix.window.events;

public enum WindowEventType {
  CREATED, DESTROYED, ACTIVATED, DEACTIVATED, RENAMED, RESIZE
}
