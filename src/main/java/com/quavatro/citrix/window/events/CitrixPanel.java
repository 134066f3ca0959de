/*
 * Keeps a map of a session's windows by handle, kept current from COM events. activate() advises a
 * handler on the session and then adds the windows already open. addWindow and removeWindow change
 * the map, the per-window cookies and the pending set under one lock, then signal the condition
 * that waitForWindow awaits. dispose() closes every cookie and stops the executor. Events reach
 * the listener only when one was given.
 */
package com.quavatro.citrix.window.events;

import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.ica.IcaCallbackEvents;
import com.quavatro.citrix.ica.IcaSessionEvents;
import com.quavatro.citrix.session2.Window;

import com4j.Com4jObject;
import com4j.EventCookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The windows of a session: kept up to date from the session's window events, fired to the listener.
 */
public final class CitrixPanel {
  final ScreenSession session;
  final Lock lock = new ReentrantLock();
  final Condition condition = lock.newCondition();
  final Map<Integer, CitrixWindow> windows = new HashMap<>();
  final Collection<Integer> pending = new HashSet<>();
  /**
   * One advise cookie per stored window, closed when that window is removed or on dispose.
   */
  private final Map<Integer, EventCookie> windowCookies = new HashMap<>();
  private final Optional<WindowListener> listener;
  private final SingleThreadExecutor executor = SingleThreadExecutor.create();
  private EventCookie sessionCookie;

  private CitrixPanel(ScreenSession session, Optional<WindowListener> listener) {
    this.session = session;
    this.listener = listener;
  }

  public static CitrixPanel create(ScreenSession session, Optional<WindowListener> listener) {
    return new CitrixPanel(session, listener);
  }

  public void activate() {
    // Advising before listing means a window opened during the listing still arrives as an event;
    // putting it by handle keeps one map entry for it.
    sessionCookie = session.getSession().advise(IcaCallbackEvents.class, new WindowEventHandler(this));
    for (Com4jObject item : session.getSession().getWindows()) {
      addWindow(this, item.queryInterface(Window.class));
    }
  }

  public void dispose() {
    lock.lock();
    try {
      // sessionCookie is null when activate never ran.
      if (sessionCookie != null) {
        sessionCookie.close();
      }
      windowCookies.values().forEach(EventCookie::close);
      windowCookies.clear();
    } finally {
      lock.unlock();
    }
    // The executor stops only after the lock is released.
    executor.shutdown();
  }

  SingleThreadExecutor getExecutor() {
    return executor;
  }

  void fire(WindowEventType type, CitrixWindow window) {
    listener.ifPresent(l -> l.event(System.currentTimeMillis(), type, window.getCaption(), window.getHandle(), window.getRect()));
  }

  static void addWindow(CitrixPanel panel, Window window) {
    // A window with an ignored caption is neither stored nor advised, so waits never see it.
    if (CaptionFilter.isIgnored(window)) {
      return;
    }
    panel.lock.lock();
    try {
      final CitrixWindow citrixWindow = CitrixWindow.wrap(window, panel);
      panel.windows.put(citrixWindow.getHandle(), citrixWindow);
      panel.windowCookies.put(citrixWindow.getHandle(), window.advise(IcaSessionEvents.class, new WindowChangeListener(panel, citrixWindow)));
      // remove answers true only for a pending handle and takes it out, so each pending handle
      // marks its window active once.
      if (panel.pending.remove(citrixWindow.getHandle())) {
        citrixWindow.setActive(true);
      }
      // Wakes every waiting waitForWindow so that each re-checks the map; removeWindow does the
      // same.
      panel.condition.signalAll();
    } finally {
      panel.lock.unlock();
    }
  }

  static void removeWindow(CitrixPanel panel, Window window) {
    panel.lock.lock();
    try {
      // A window not in the map changes nothing but still signals waiters.
      final CitrixWindow citrixWindow = panel.windows.remove(window.getId());
      if (citrixWindow != null) {
        citrixWindow.destroy();
        Optional.ofNullable(panel.windowCookies.remove(citrixWindow.getHandle())).ifPresent(EventCookie::close);
      }
      panel.condition.signalAll();
    } finally {
      panel.lock.unlock();
    }
  }

  public List<Pair<String, WindowRect>> getNamedRects() {
    lock.lock();
    try {
      final List<Pair<String, WindowRect>> rects = new ArrayList<>();
      // A fresh list built under the lock, in the map's unspecified order.
      windows.values().forEach(w -> rects.add(Pair.of(w.getCaption(), w.getRect())));
      return rects;
    } finally {
      lock.unlock();
    }
  }

  /**
   * The rectangle and caption of the first window whose caption matches.
   */
  public Optional<Pair<WindowRect, String>> findWindow(WindowMatcher matcher) {
    lock.lock();
    try {
      // With several matches, which one comes first depends on HashMap order, so it is
      // unspecified.
      return windows.values().stream().filter(w -> matcher.matches(w.getCaption()))
        .findFirst().map(w -> Pair.of(w.getRect(), w.getCaption()));
    } finally {
      lock.unlock();
    }
  }

  /**
   * Waits until a window whose caption matches is in the state of the event: present (CREATED), focused (ACTIVATED),
   * not focused (DEACTIVATED), gone (DESTROYED), at the given rectangle (RESIZE) or present under that caption (RENAMED).
   */
  public boolean waitForWindow(WindowMatcher matcher, WindowEventType type, Optional<WindowRect> rect, long timeout)
      throws InterruptedException {
    // For every type but ACTIVATED and DEACTIVATED, the state is the rectangle test, which passes
    // every window when no rectangle is given.
    final Predicate<CitrixWindow> state = w -> type == WindowEventType.ACTIVATED ? w.isFocused()
      : type == WindowEventType.DEACTIVATED ? !w.isFocused() : rect.map(w::hasCoordinates).orElse(true);
    final long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeout);
    lock.lock();
    try {
      while (true) {
        final boolean found = windows.values().stream().anyMatch(w -> matcher.matches(w.getCaption())
          && (type == WindowEventType.DESTROYED || state.test(w)));
        // For DESTROYED, found means a matching window exists, and the wait succeeds once none
        // does; for other types it succeeds once a matching window is in the state. For example,
        // DESTROYED with a match present gives true != true, so it waits; after removeWindow
        // signals, false != true returns true.
        if (found != (type == WindowEventType.DESTROYED)) {
          return true;
        }
        final long left = deadline - System.nanoTime();
        if (left <= 0) {
          return false;
        }
        // awaitNanos can return early or spuriously, so the loop re-checks the map and the time
        // left; a timeout of 0 checks only once.
        condition.awaitNanos(left);
      }
    } finally {
      lock.unlock();
    }
  }
}
