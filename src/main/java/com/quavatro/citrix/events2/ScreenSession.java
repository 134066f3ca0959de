/*
 * Interface to an open screen session. open hands creation to CitrixWindowController.open, and the
 * getters return the client, scroll state, session, window geometry and options. start, attach,
 * refresh, stop and dispose drive the session's life, and IcaApplication listeners can be added
 * and removed.
 */
package com.quavatro.citrix.events2;

import com.quavatro.citrix.ica.IcaApplication;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.session2.ScrollState;
import com.quavatro.citrix.session2.Session;
import com.quavatro.citrix.session2.WindowGeometry;
import com.quavatro.extensions.action.engine.Logger;

import java.awt.image.BufferedImage;

public interface ScreenSession {

    static ScreenSession open(Logger logger, WindowOptions options) throws CitrixException {
        return CitrixWindowController.open(logger, options);
    }

    Client getComConnection();

    ScrollState getKeyboard();

    Session getSession();

    WindowGeometry getMouse();

    WindowOptions getOptions();

    void start();

    void attach(Session session);

    void refresh();

    void stop();

    void dispose();

    boolean isDisposed();

    boolean isStopped();

    /**
     * Closed means stopped or disposed; either flag alone is enough.
     */
    default boolean isClosed() {
        return isStopped() || isDisposed();
    }

    BufferedImage getScreenshot();

    void addListener(IcaApplication listener);

    void removeListener(IcaApplication listener);
}
