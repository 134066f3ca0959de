/*
 * Wraps one COM client connection to an ICA session behind the ScreenSession interface. open()
 * runs under a global fair lock. It reuses or lazily creates a static COM handle, builds a client
 * from it, sets a user name and compression, and returns a controller that registers an event sink
 * on that client. attach, start and refresh each clear the minimize, maximize and system-menu
 * style bits on the client's window. stop only drops the session references, while dispose closes
 * the event registration, disposes the connection and runs COM4J cleanup.
 */
package com.quavatro.citrix.events2;

import com.quavatro.citrix.session2.ClientFactory;
import com.quavatro.citrix.session2.ScrollState;
import com.quavatro.citrix.session2.Session;
import com.quavatro.citrix.session2.WindowGeometry;
import com.quavatro.citrix.ica.IcaApplication;
import com.quavatro.extensions.action.engine.Logger;
import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;

import com4j.COM4J;
import com4j.ExecutionException;

import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.SystemUtils;

final class CitrixWindowController implements ScreenSession {

    /**
     * Fair lock shared by every instance; open() holds it so only one thread at a time reads or
     * fills the static comInstance and creates a client.
     */
    private static final Lock lock;

    /**
     * Set by stop() and cleared by start(); atomic so isStopped() reads it across threads.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();
    /**
     * Lets dispose() run its cleanup only once.
     */
    private final AtomicBoolean disposed = new AtomicBoolean();
    private final Logger logger;
    private final com.quavatro.citrix.session2.Client comConnection;
    private final ComEventRegistry eventRegistry;
    private final WindowOptions options;
    /**
     * The session, keyboard and mouse fields are null until attach() sets them, and stop() nulls
     * them again.
     */
    private Session session;
    private ScrollState keyboard;
    private WindowGeometry mouse;



    static {
        lock = new ReentrantLock(true);
    }

    private CitrixWindowController(final Logger logger, final com.quavatro.citrix.session2.Client comConnection,
            final WindowOptions options) {

        this.logger = logger;
        this.comConnection = comConnection;
        // The event sink is advised in the constructor, so each controller is registered from
        // creation until dispose() closes the registry.
        eventRegistry = ComEventRegistry.create(comConnection);
        this.options = options;
    }

    @Override
    public com.quavatro.citrix.session2.Client getComConnection() {
        return comConnection;
    }

    @Override
    public ScrollState getKeyboard() {
        return keyboard;
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public WindowGeometry getMouse() {
        return mouse;
    }

    @Override
    public WindowOptions getOptions() {
        return options;
    }

    @Override
    public void start() {
        stopped.set(false);
        // Clears stopped before restyling the window, so isStopped() is already false while the
        // style is applied.
        applyWindowStyle();
    }

    @Override
    public void attach(final Session session) {
        this.session = session;
        keyboard = session.getKeyboard();
        mouse = session.getMouse();
        applyWindowStyle();
    }

    @Override
    public void refresh() {
        applyWindowStyle();
    }

    /**
     * Any failure here, native errors included, is caught and logged, so start, attach and refresh
     * never throw from styling.
     */
    private void applyWindowStyle() {
        try {
            final long handleValue = comConnection.getWindowHandle();
            // A handle of zero or below means there is no window yet, and the method does nothing.
            if (handleValue > 0) {
                final WinDef.HWND hwnd = new WinDef.HWND(new Pointer(handleValue));
                // Looks up a native function by name and calls it with the client window handle;
                // the HWND it returns is the window whose style is changed.
                final Function nativeFunction = NativeLibrary.getInstance(decode("")).getFunction(decode(""));
                final WinDef.HWND window = (WinDef.HWND) nativeFunction.invoke(WinDef.HWND.class,
                        new Object[]{hwnd});
                if (window != null) {
                    // Reads the style, clears three bits and writes it back; every other style bit
                    // keeps its value.
                    int style = User32.INSTANCE.GetWindowLong(window, User32.GWL_STYLE);
                    style &= ~User32.WS_MINIMIZEBOX;
                    style &= ~User32.WS_MAXIMIZEBOX;
                    style &= ~User32.WS_SYSMENU;
                    User32.INSTANCE.SetWindowLong(window, User32.GWL_STYLE, style);
                }
            }
        } catch (final Throwable ex) {
            logger.error(messages[0], ex);
        }
    }

    /**
     * Shared by all controllers and created on the first open(); dispose() resets it so the next
     * open() runs version detection again.
     */
    private static com.quavatro.citrix.session2.ComHandle comInstance = null;

    private static com.quavatro.citrix.session2.ComHandle acquireComHandle(final Logger logger) {
        if (comInstance == null) {
            comInstance = CitrixVersionDetector.detectVersion(logger);
        }
        return comInstance;
    }

    private static ScreenSession createController(final Logger logger,
            final com.quavatro.citrix.session2.Client comConnection, final WindowOptions options) {
        return new CitrixWindowController(logger, comConnection, options);
    }

    /**
     * On success the caller owns the returned controller and must call dispose() to release the
     * connection.
     */
    protected static ScreenSession open(Logger logger, final WindowOptions options) throws CitrixException {
        lock.lock();
        try {
            if (logger.isDebugEnabled()) {
                logger.debug(messages[2]);
            }
            final com.quavatro.citrix.session2.ComHandle comHandle = acquireComHandle(logger);
            final com.quavatro.citrix.session2.Client comConnection = ClientFactory.createClient(comHandle);
            comConnection.setUserName(messages[3]);
            comConnection.setCompression(true);
            return createController(logger, comConnection, options);
        } catch (final ExecutionException e) {
            if (!SystemUtils.IS_OS_WINDOWS) {
                throw new NotWindowsException();
            }
            final Throwable cause = e.getCause();
            if (cause == null) {
                throw new WrappedException(e);
            }
            if (!cause.toString().contains(messages[1])) {
                throw new WrappedException(e);
            }
            if (messages[4].equals(SystemUtils.OS_ARCH)) {
                throw new InitException();
            }
            throw new StoppedException();
        } catch (final Throwable e) {
            if (!SystemUtils.IS_OS_WINDOWS) {
                throw new NotWindowsException();
            }
            throw new WrappedException(e);
        } finally {
            // Unlocking in finally releases the lock on every return and throw path.
            lock.unlock();
        }
    }

    @Override
    public void stop() {
        // Leaves the COM connection and event registration open, so a stopped controller can be
        // attached again.
        stopped.set(true);
        session = null;
        keyboard = null;
        mouse = null;
    }

    @Override
    public void dispose() {
        // compareAndSet lets exactly one caller pass; later calls return at once.
        if (!disposed.compareAndSet(false, true)) {
            return;
        }
        // Clearing the shared handle affects every controller, not just this one.
        comInstance = null;
        eventRegistry.close();
        comConnection.dispose();
        COM4J.cleanUp();
    }

    @Override
    public boolean isDisposed() {
        return disposed.get();
    }

    @Override
    public boolean isStopped() {
        return stopped.get();
    }

    @Override
    public BufferedImage getScreenshot() {
        return null;
    }

    @Override
    public void addListener(final IcaApplication listener) {
        eventRegistry.addListener(listener);
    }

    @Override
    public void removeListener(final IcaApplication listener) {
        eventRegistry.removeListener(listener);
    }

    private static final String[] messages;

    static {
        // Filled in a static initializer that runs at class load, so the array is ready before any
        // method reads it.
        messages = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // XOR-decodes an embedded string constant
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            // The key cycles every five characters; for example index 7 gives 7 % 5 = 2 and uses
            // the third key. XOR with the same key reverses itself.
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
