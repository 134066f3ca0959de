/*
 * Fans out each IcaApplication call it receives to the listeners held by a ComEventRegistry, so
 * one object can stand wherever a single IcaApplication is expected while several receive the
 * call. Every overridden method has the same shape. It asks ComEventRegistry.listenersOf for the
 * registry's listeners, calls the same method with the same arguments on each in turn on the
 * calling thread, and passes any Throwable to the registry's logError. The registry is the only
 * shared state, supplying both listeners and error sink, and no listener failure reaches the
 * caller.
 */
package com.quavatro.citrix.events2;

import com.quavatro.citrix.ica.IcaApplication;
import java.util.List;

/**
 * A listener broadcaster is an ICA application type to duplicate function calls to multiple listeners of a registry.
 * A listener that throws has its error logged by the registry, and the call still goes on to the remaining listeners.
 */
class ListenerBroadcaster extends IcaApplication {
  /**
   * Set once in the constructor and never reassigned; it is both the source of listeners for every
   * broadcast and the target of logError for every failure.
   */
  final ComEventRegistry registry;

  /**
   * The registry is stored as given; every later broadcast reads its listeners and reports errors
   * through it.
   */
  ListenerBroadcaster(ComEventRegistry registry) {
    super();
    this.registry = registry;
  }

  /**
   * The option is passed to every listener unchecked; setOption(3) becomes listener.setOption(3)
   * on each, and a listener that throws on 3 is logged while the others still receive 3.
   */
  @Override
  public void setOption(int option) {
    // The listener collection is fetched again on every call rather than cached, so a registry
    // change between two broadcasts shows up in the next one; with no listeners the body never
    // runs and the call does nothing.
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setOption(option);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Values are forwarded as given: setRegion(10, 20, 800, 600) reaches each listener as those same
   * four ints, with no clamping or validation here.
   */
  @Override
  public void setRegion(int x, int y, int width, int height) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setRegion(x, y, width, height);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Listeners run one after another in the order the collection yields them, so one that blocks
   * delays all after it. With listeners A, B, C where B throws, A and C both run and logError
   * receives B's throwable once.
   */
  @Override
  public void onConnect() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onConnect();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * A listener that throws on a failed connect does not keep the remaining listeners from receiving it.
   */
  @Override
  public void onConnectFailed() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onConnectFailed();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Logon events are broadcast independently; nothing here checks that a logon follows a connect
   * or records which event came last.
   */
  @Override
  public void onLogon() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onLogon();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void onLogonFailed() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onLogonFailed();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void onDisconnect() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onDisconnect();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * One listener failing to close does not stop the rest from being closed; the broadcaster keeps
   * no state of its own beyond the registry reference.
   */
  @Override
  public void close() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.close();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void refresh() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.refresh();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void minimize() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.minimize();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void maximize() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.maximize();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void restore() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.restore();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void onConnecting() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.onConnecting();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void sendCtrlAltDel() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.sendCtrlAltDel();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void lockKeyboard() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.lockKeyboard();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void clearInput() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.clearInput();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * The same String reference goes to every listener, a null included; a listener that throws on
   * it is logged without affecting the others.
   */
  @Override
  public void sendText(String text) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.sendText(text);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Mouse calls are not coalesced: each call here produces exactly one call per listener, with the
   * button forwarded unchanged.
   */
  @Override
  public void moveMouse(int x, int y, int button) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.moveMouse(x, y, button);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void clickMouse(int x, int y, int button) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.clickMouse(x, y, button);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Both endpoints keep their order, start then end; a drag from 0,0 to 100,50 reaches listeners
   * as dragMouse(0, 0, 100, 50, button).
   */
  @Override
  public void dragMouse(int x1, int y1, int x2, int y2, int button) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.dragMouse(x1, y1, x2, y2, button);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Each pressKey broadcasts one key, and releaseKeys is a separate broadcast, so a listener that
   * threw during pressKey still receives a later releaseKeys.
   */
  @Override
  public void pressKey(int key) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.pressKey(key);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void releaseKeys() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.releaseKeys();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Show and hide share no visibility flag here, so calling either twice simply forwards it twice.
   */
  @Override
  public void showWindow() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.showWindow();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void hideWindow() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.hideWindow();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void enableSound() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.enableSound();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void disableSound() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.disableSound();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void enableClipboard() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.enableClipboard();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Numeric settings such as zoom, quality, depth, bandwidth, compression, mode and scale pass
   * through with no range check; 0 or a negative value reaches every listener unchanged.
   */
  @Override
  public void setZoom(int zoom) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setZoom(zoom);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setQuality(int quality) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setQuality(quality);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void toggleFullscreen() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.toggleFullscreen();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setColorDepth(int depth) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setColorDepth(depth);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setBandwidth(int bandwidth) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setBandwidth(bandwidth);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setCompression(int level) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setCompression(level);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setEncryption(int mode) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setEncryption(mode);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Width then height are forwarded in that order; setDesktopSize below does the same with its own
   * pair, and neither is translated into the other here.
   */
  @Override
  public void setSize(int width, int height) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setSize(width, height);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setPosition(int x, int y) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setPosition(x, y);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setTitleBar(int visible) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setTitleBar(visible);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setScale(int scale) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setScale(scale);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void logoff() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.logoff();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void showDialog() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.showDialog();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Save and load are separate broadcasts with no ordering enforced; loadState before any
   * saveState is forwarded all the same.
   */
  @Override
  public void saveState() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.saveState();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void loadState() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.loadState();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void enableAudio() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.enableAudio();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void disableAudio() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.disableAudio();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void printScreen() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.printScreen();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void updateDisplay() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.updateDisplay();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  @Override
  public void setDesktopSize(int width, int height) {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.setDesktopSize(width, height);
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }

  /**
   * Forwarded once to each listener; this method itself removes no listener from the registry.
   */
  @Override
  public void disconnectAll() {
    for (IcaApplication listener : ComEventRegistry.listenersOf(registry))
      try {
        listener.disconnectAll();
      } catch (final Throwable e) {
        registry.logError(e);
      }
  }
}
