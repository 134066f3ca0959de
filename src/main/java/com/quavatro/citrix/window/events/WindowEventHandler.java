/*
 * Routes ICA window callbacks to the panel, but only while its session is open. Creations and
 * destructions go directly to the panel's static add and remove methods. Activations are queued on
 * the panel's executor and handled under the panel lock.
 */
package com.quavatro.citrix.window.events;

import com.quavatro.citrix.session2.Window;
import com.quavatro.citrix.ica.IcaCallbackEvents;

class WindowEventHandler extends IcaCallbackEvents {
  final CitrixPanel manager;

  WindowEventHandler(CitrixPanel manager) {
    this.manager = manager;
  }

  @Override
  public void onWindowCreated(Window window) {
    if(!this.manager.session.isClosed()){ CitrixPanel.addWindow(this.manager, window);}
  }

  /**
   * Marks the given window active, and the others inactive, on the panel's executor.
   *
   * @param windowID window id
   */
  @Override
  public void onWindowActivated(int windowID) {
    if (!this.manager.session.isClosed()){
      // The activation is handled later on the executor thread, not on the callback thread.
      this.manager.getExecutor().execute(() -> notifyWindow(windowID));
    }
  }

  @Override
  public void onWindowDestroyed(Window window) {
    if(!this.manager.session.isClosed()) {CitrixPanel.removeWindow(this.manager, window);}
  }

  @Override
  public void onError(String errorType, int errorCode) {
    if (this.manager.session.isClosed()) {
      return;
    }
  }

  private void notifyWindow(int windowID) {
    // The lock guards windows, pending and condition together, so the lookup and the focus changes
    // happen as one step.
    manager.lock.lock();
    try {
      CitrixWindow window = manager.windows.get(windowID);

      if (window != null) {
        manager.windows.values().stream()
          .filter(otherWindow -> hasOtherHandle(windowID, otherWindow))
          .forEach(WindowEventHandler::deactivate);
         // Every other window is deactivated first, so at most one window ends up focused by this
         // call.
         window.setActive(true);
         // signalAll wakes every thread waiting on condition; it must be called while the lock is
         // held.
         manager.condition.signalAll();
      } else
         manager.pending.add(windowID);
    } finally {
      manager.lock.unlock();
    }
  }

  private static void deactivate(CitrixWindow window) {
    window.setActive(false);
  }

  // true when the other window has a different handle
  private static boolean hasOtherHandle(int handle, CitrixWindow other) {
    return other.getHandle() != handle;
  }

}
