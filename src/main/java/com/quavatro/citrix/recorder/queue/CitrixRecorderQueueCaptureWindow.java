/*
 * Tracks open windows in activation order from window events and reports when the foreground
 * window changes. event() keeps a LinkedList of Window entries identified by window ID alone.
 * Activation moves an entry to the tail. Deactivation or destruction removes it and restamps the
 * new tail. Renames and resizes update the matching entry in place. newWindowToActivate() compares
 * the tail with the window it last reported, by object reference and by the name remembered at
 * that time, so each change is reported once.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.citrix.window.events.WindowListener;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Optional;

final class CitrixRecorderQueueCaptureWindow implements WindowListener {

    /**
     * The tail is the most recently activated window that is still open; each ID appears at most
     * once because every activation removes any equal entry before adding.
     */
    private final LinkedList<Window> queue;
    /**
     * Last window handed out by newWindowToActivate(); compared by reference, so a reactivation,
     * which creates a new Window object, counts as a change.
     */
    private Window lastActivatedWindow;
    /**
     * Name captured when the window was reported, kept apart because a RENAMED event changes the
     * Window object itself.
     */
    private String lastActivatedWindowName;

    CitrixRecorderQueueCaptureWindow() {
        queue = new LinkedList<>();
        lastActivatedWindow = null;
        lastActivatedWindowName = null;
    }

    public static CitrixRecorderQueueCaptureWindow of() {
        return new CitrixRecorderQueueCaptureWindow();
    }

    @Override
    public void event(final long timestamp, final WindowEventType windowEventType, final String windowName, final int windowID, final WindowRect windowRect) {
        if (windowEventType == WindowEventType.ACTIVATED) {
            // Removal matches on ID only, so the other values of the temporary Window do not
            // matter; removing first moves an existing entry to the tail, e.g. [A, B] plus
            // ACTIVATED A gives [B, A].
            queue.remove(new Window(timestamp, windowID, windowName, windowRect));
            queue.add(new Window(timestamp, windowID, windowName, windowRect));
        } else if (windowEventType == WindowEventType.DEACTIVATED || windowEventType == WindowEventType.DESTROYED) {
            queue.remove(new Window(timestamp, windowID, windowName, windowRect));
            if (!queue.isEmpty()) {
                // The window now at the tail becomes foreground again, so it gets the wall-clock
                // time rather than the event timestamp.
                queue.getLast().timestamp = System.currentTimeMillis();
            }
        } else if (windowEventType == WindowEventType.RENAMED) {
            // IDs that were never activated or were already removed give -1 and the event is
            // ignored.
            final int indexRenamed = queue.indexOf(new Window(timestamp, windowID, windowName, windowRect));
            if (indexRenamed >= 0) {
                queue.get(indexRenamed).windowName = windowName;
            }
        } else if (windowEventType == WindowEventType.RESIZE) {
            final int indexResize = queue.indexOf(new Window(timestamp, windowID, windowName, windowRect));
            if (indexResize >= 0) {
                queue.get(indexResize).windowRect = windowRect;
            }
        }
    }

    /**
     * Return a new window to activate
     *
     * @return the window to activate
     */
    Optional<Window> newWindowToActivate() {
        // Clearing both fields means whichever window appears next is reported, because null never
        // equals the tail.
        if (queue.isEmpty()) {
            lastActivatedWindow = null;
            lastActivatedWindowName = null;
            return Optional.empty();
        }

        final Window lastWindow = queue.getLast();

        // Example: A is reported, then B is activated and deactivated; the tail is the same A
        // object again, so nothing is reported unless A was renamed meanwhile.
        if (lastActivatedWindow != lastWindow) {
            lastActivatedWindow = lastWindow;
            lastActivatedWindowName = lastActivatedWindow.windowName;
            return Optional.of(lastActivatedWindow);
        }

        if (lastActivatedWindow.getWindowName().equals(lastActivatedWindowName)) {
            return Optional.empty();
        }

        // Same window, but renamed since its last activation
        lastActivatedWindow = lastWindow;
        lastActivatedWindowName = lastActivatedWindow.windowName;
        return Optional.of(lastActivatedWindow);
    }

    /**
     * Empty before the first report and after newWindowToActivate() has seen an empty queue.
     */
    Optional<Window> getLastActivatedWindow() {
        return Optional.ofNullable(lastActivatedWindow);
    }


    /**
     * Identity is the window ID alone; timestamp, name and rectangle change over the window's
     * life.
     */
    public static final class Window {
        private final int windowID;
        private long timestamp;
        private String windowName;
        private WindowRect windowRect;

        Window(final long timestamp, final int windowID, final String windowName, final WindowRect windowRect) {
            this.timestamp = timestamp;
            this.windowID = windowID;
            this.windowName = windowName;
            this.windowRect = windowRect;
        }

        /**
         * Hash and equality use only windowID, which lets event() locate entries with a throwaway
         * Window built from the event values.
         */
        @Override
        public int hashCode() {
            return Objects.hash(windowID);
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            final Window other = (Window) obj;
            return Objects.equals(windowID, other.windowID);
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getWindowName() {
            return windowName;
        }

        public WindowRect getWindowRect() {
            return windowRect;
        }

        public int getWindowID() {
            return windowID;
        }

        @Override
        public String toString() {
            return "[" + this.windowName + "]";
        }
    }

}
