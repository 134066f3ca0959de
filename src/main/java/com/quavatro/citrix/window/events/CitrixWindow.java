/*
 * Wraps a session window as an IWindow and reports its lifecycle and focus changes through the
 * owning panel's fire method. Construction fires CREATED, destroy fires DESTROYED, and setActive
 * fires ACTIVATED or DEACTIVATED only when the focus flag actually changes. lastTouch records when
 * the window was last activated or touched.
 */
package com.quavatro.citrix.window.events;

import com.quavatro.action.window.IWindow;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.session2.Window;

import java.util.concurrent.atomic.AtomicBoolean;

final class CitrixWindow implements IWindow {
  private final int handle;
  private final AtomicBoolean focused = new AtomicBoolean();
  private final Window nativeWindow;
  private final CitrixPanel manager;

  private long lastTouch = 0;

  private CitrixWindow(Window nativeWindow, CitrixPanel manager) {
    this.manager = manager;
    this.handle = nativeWindow.getId();
    this.nativeWindow = nativeWindow;

    // CREATED is fired inside the constructor, so listeners see the window before wrap returns it
    // to the caller.
    manager.fire(WindowEventType.CREATED, this);
  }

  static CitrixWindow wrap(Window nativeWindow, CitrixPanel manager) {
    return new CitrixWindow(nativeWindow, manager);
  }

  @Override
  public String getCaption() {
    return nativeWindow.getCaption();
  }

  int getHandle() {
    return handle;
  }

  protected WindowRect getRect() {
    return WindowRect.of(nativeWindow.getLeft(), nativeWindow.getTop(),
      nativeWindow.getWidth(), nativeWindow.getHeight());
  }

  void destroy() {
    this.manager.fire(WindowEventType.DESTROYED, this);
  }

  public boolean isFocused() {
    return focused.get();
  }

  /**
   * For example, with focused false, setActive(true) fires ACTIVATED, and a second setActive(true)
   * fires nothing.
   */
  public void setActive(boolean active) {
    if (active) {
      if (!focused.get()) {
        manager.fire(WindowEventType.ACTIVATED, this);
      }
    }
    if (!active) {
      if (focused.get()) {
        manager.fire(WindowEventType.DEACTIVATED, this);
      }
    }
    if (active) {
      lastTouch = System.currentTimeMillis();
    }
    // The flag is updated after firing, so listeners running during fire still see the previous
    // focus state.
    focused.set(active);
  }

  @Override
  public boolean hasCoordinates(WindowRect rect) {
    try {
      // Fields are compared in order and the first mismatch returns false without reading the
      // rest.
      if (nativeWindow.getLeft() != rect.getPosX()) return false;
      if (nativeWindow.getTop() != rect.getPosY()) return false;
      if (nativeWindow.getWidth() != rect.getWidth()) return false;
      return nativeWindow.getHeight() == rect.getHeight();
    } catch (Throwable e) {
      // any failure while reading coordinates counts as a mismatch
      return false;
    }
  }

  /**
   * Only the timestamp and the session window are touched here; the focused flag stays unchanged
   * until setActive is called.
   */
  public void touch() {
    lastTouch = System.currentTimeMillis();
    nativeWindow.activate();
  }

  public long getLastTouch() {
    return lastTouch;
  }
}
