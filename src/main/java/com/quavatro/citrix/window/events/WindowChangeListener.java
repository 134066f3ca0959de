/*
 * Turns ICA session callbacks for one window into panel events: a title change fires RENAMED and a
 * resize fires RESIZE.
 */
package com.quavatro.citrix.window.events;

import com.quavatro.citrix.ica.IcaSessionEvents;

class WindowChangeListener extends IcaSessionEvents {

  final CitrixWindow window;
  final CitrixPanel manager;

  WindowChangeListener(CitrixPanel manager, CitrixWindow window) {
    this.manager = manager;
    this.window = window;
  }

  /**
   * Fires a RENAMED event for the window.
   * @param newcaption caption name
   */
  @Override
  public void onTitleChange(String newcaption) {
    // The new caption is not forwarded; listeners read it from the window itself.
    manager.fire(WindowEventType.RENAMED, window);
  }

  @Override
  public void onReset() {

  }

  @Override
  public void onClose() {

  }

  @Override
  public void onResize(int width, int height) {
    manager.fire(WindowEventType.RESIZE, window);
  }

  @Override
  public void onScroll(int pixelx, int pixely) {
  }
}
