/*
 * Keeps a synchronized list of IcaApplication listeners and advises the client connection with a
 * ListenerBroadcaster bound to this registry. listenersOf gives callers a copy of the list. close
 * releases the advise cookie.
 */
package com.quavatro.citrix.events2;

import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.ica.IcaApplication;

import com4j.EventCookie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ComEventRegistry {

    private final List<IcaApplication> listeners;

    private final EventCookie cookie;

    private ComEventRegistry(final Client comConnection) {
        listeners = Collections.synchronizedList(new ArrayList<IcaApplication>());
        cookie = comConnection.advise(IcaApplication.class,
                new ListenerBroadcaster(this));
    }

    protected void logError(final Throwable err) {
        // unsupported operations are ignored
        if (err instanceof UnsupportedOperationException) {
            return;
        }
        // Other errors are printed to standard error and not rethrown.
        err.printStackTrace();
    }

    static ComEventRegistry create(final Client comConnection) {
        return new ComEventRegistry(comConnection);
    }

    void close() {
        cookie.close();
    }

    void addListener(final IcaApplication listener) {
        // The list accepts duplicates; adding the same listener twice keeps two entries.
        listeners.add(listener);
    }

    void removeListener(final IcaApplication listener) {
        if (listener != null) {
            // Removes one occurrence; a null listener is ignored.
            listeners.remove(listener);
        }
    }

    private List<IcaApplication> snapshotListeners() {
        final ArrayList<IcaApplication> snapshot;
        // Copying iterates the list, so it must hold the list's monitor. Callers can then walk the
        // copy while listeners are added or removed.
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        return snapshot;
    }

    static List<IcaApplication> listenersOf(final ComEventRegistry registry) {
        return registry.snapshotListeners();
    }

}
