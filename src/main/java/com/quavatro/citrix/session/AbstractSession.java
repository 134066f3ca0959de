/*
 * Manages the connect-then-logon lifecycle of one session on the ICA client held by a
 * CaptureConfig pool. connect runs once per instance: it registers a ConnectionCallback, calls
 * client.connect and waits on that callback's latch, and it releases the pool whichever way it
 * returns. waitForLogon then starts the logon, waits on the LogonResult latch, stores the ICA
 * session in the pool and builds the WindowSet through the subclass's createClient.
 * validateSession waits on readyLatch for whatever time waitForLogon left over and then marks the
 * client logged on. Each step reports failure as a Filter wrapped in an Optional; an empty
 * Optional means success.
 */
package com.quavatro.citrix.session;

import com.google.common.base.Stopwatch;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.quavatro.citrix.session.status.Filter;
import com.quavatro.citrix.session.key.SessionKey;
import com.quavatro.citrix.session.window.WindowSet;
import com.quavatro.citrix.session.state.CitrixSession;
import com.quavatro.citrix.session.config.CaptureConfig;
import com.quavatro.citrix.ica.IcaClient;
import com.quavatro.citrix.ica.IcaSession;
import com.quavatro.citrix.ica.InputMode;
import com.quavatro.citrix.ica.SessionProperty;
import com.quavatro.citrix.ica.event.ConnectionListener;
import com.quavatro.extensions.action.engine.Logger;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_LOGON_FAILED;
import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_MISSING_CONNECT_BEFORE_LOGON;
import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_NO_ICACLIENT_FOUND;
import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_NO_SESSION_FOUND;
import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_OPERATION_INTERRUPTED;
import static com.quavatro.citrix.session.status.TextWaitOption.NEOLOAD_OPERATION_TIMEOUT;

/**
 * Base {@link Session} implementation handling connection and logon on the pool's ICA client.
 */
abstract class AbstractSession implements Session {
    /**
     * Read outside this class only through the static getManager accessor.
     */
    private final SessionManager manager;
    protected final Logger logger;

    private final SessionKey key;
    /**
     * Mirrors the current window set: disposeCurrent clears it to null and waitForLogon sets it to
     * the new one.
     */
    final CitrixSession clientState;

    protected final CaptureConfig pool;

    /**
     * Replaced by waitForLogon, disposed by disposeCurrent, and disposed and set to null when
     * awaitLatch times out.
     */
    protected volatile WindowSet active = null;

    /**
     * Single-count latch that awaitReady and awaitLatch wait on; this class never counts it down,
     * but getReadyLatch hands it to other package code.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Flipped once by connect's compareAndSet and never reset here, so a second connect on the
     * same instance does nothing.
     */
    private final AtomicBoolean started = new AtomicBoolean();

    private volatile Supplier<String> descriptionSupplier = null;

    private volatile boolean suspended = false;
    /**
     * Holds a latch that signals logon completion and a reference that carries a failure Filter,
     * or null on success; validateSession treats a null result as logon attempted without a prior
     * connect.
     */
    protected volatile LogonResult result;
    // set by waitForLogon(), consumed by validateSession()
    private volatile long remainingTimeout;

    // encoded string table, decoded once at class load
    private static final String[] STRINGS;

    static {
        // Every entry is decoded once, at class initialisation, and stored by index in STRINGS.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each char with a mask chosen by its position modulo 5; position 7, for example, gives 7
     * % 5 = 2, so mask 110. Because XOR undoes itself, running the same function on the output
     * gives the input back, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 106;
                    break;
                case 1:
                    mask = 48;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 127;
                    break;
                default:
                    mask = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The key comes from flowIdSliceSource, and the key is then used to build clientState, so the
     * assignment order matters.
     */
    AbstractSession(SessionManager manager, CaptureConfig pool, Logger logger, String flowIdSliceSource, boolean scenarioCacheClient) {
        this.manager = manager;
        this.logger = logger;
        this.pool = pool;
        this.key = SessionKey.of(flowIdSliceSource);
        this.clientState = CitrixSession.create(pool, key, scenarioCacheClient);
    }

    @Override
    public CaptureConfig getPool() {
        return pool;
    }

    @Override
    public WindowSet getActive() {
        return active;
    }

    @Override
    public CitrixSession getClientState() {
        return clientState;
    }

    /**
     * Configures and starts the logon, waits up to timeout ms for the LogonResult latch, then
     * publishes the ICA session and a new window set; it returns the failure Filter, or empty on
     * success.
     */
    protected Optional<Filter> waitForLogon(long timeout) {
        final IcaClient client = pool.getClient();
        final Supplier<String> supp = getDescriptionSupplier(client);
        try {
            client.setOutputMode(InputMode.OutputModeNormal);
            client.setProperty(STRINGS[15], STRINGS[16]);
            client.setProperty(STRINGS[13], "");
            client.setProperty(STRINGS[18], "");
            client.setPersistentCredentials(false);

            if (logger.isDebugEnabled()) {
                logger.debug(supp.get() + STRINGS[17]);
            }
            client.logon();

            // The stopwatch starts only after logon() returns, so only the wait for the result is
            // charged against timeout.
            final Stopwatch stopwatch = Stopwatch.createStarted();
            Optional<Filter> failure = awaitResult(timeout, client, supp, result);
            if (failure.isPresent()) {
                return failure;
            }
            // Budget handed on to validateSession: with timeout 10000 and a 3000 ms wait it stores
            // 7000; with a 12000 ms wait, max(0, -2000) stores 0.
            remainingTimeout = Math.max(0L, timeout - stopwatch.elapsed(TimeUnit.MILLISECONDS));

            // A failure recorded in the result takes priority over looking up the session.
            Filter filter = LogonResult.getReference(result).get();
            if (filter != null) {
                return Optional.of(LogonResult.getReference(result).get());
            }
            final IcaSession window = client.getSession();
            if (window == null) {
                return Optional.of(Filter.wrap(NEOLOAD_NO_SESSION_FOUND));
            }
            if (logger.isDebugEnabled()) {
                logger.debug(supp.get() + STRINGS[14]);
            }
            // The session is put in the pool before createClient runs, so the window set is built
            // from a pool that already holds it.
            pool.setSession(window);

            active = createClient(pool);

            clientState.setActive(active);
        } catch (InterruptedException e) {
            // Recording the interrupt in the result makes the final return, and any later
            // validateSession call, report it.
            LogonResult.getReference(result).set(Filter.wrap(NEOLOAD_OPERATION_INTERRUPTED));
        }

        return Optional.ofNullable(LogonResult.getReference(result).get());
    }

    /**
     * Must follow waitForLogon: it checks the stored result and remainingTimeout first, then waits
     * on readyLatch before marking the client logged on and refreshing the window set.
     */
    protected Optional<Filter> validateSession() {
        if (result == null) {
            return Optional.of(Filter.wrap(NEOLOAD_MISSING_CONNECT_BEFORE_LOGON));
        } else {
            Filter filter = LogonResult.getReference(result).get();
            if (filter != null) {
                return Optional.of(LogonResult.getReference(result).get());
            } else if (remainingTimeout == 0) {
                return Optional.of(Filter.wrap(NEOLOAD_OPERATION_TIMEOUT));
            }
        }

        final IcaClient client = pool.getClient();
        final Supplier<String> supp = getDescriptionSupplier(client);
        try {
            final Optional<Filter> failure = awaitLatch(client, supp, remainingTimeout);
            if (failure.isPresent()) {
                return failure;
            }
            Filter filter = LogonResult.getReference(result).get();
            if (filter != null) {
                return Optional.of(LogonResult.getReference(result).get());
            }
            // These run only after readyLatch released and no failure was recorded.
            client.setLoggedOn(true);
            pool.onLoggedOn();

            active.refresh();
        } catch (InterruptedException e) {
            LogonResult.getReference(result).set(Filter.wrap(NEOLOAD_OPERATION_INTERRUPTED));
        }
        if (logger.isDebugEnabled()) {
            if (LogonResult.getReference(result).get() == null) {
                logger.debug(supp.get() + STRINGS[7]);
            } else {
                logger.debug(supp.get() + STRINGS[8] + LogonResult.getReference(result).get());
            }
        }

        return Optional.ofNullable(LogonResult.getReference(result).get());
    }

    private Optional<Filter> awaitLatch(IcaClient client, Supplier<String> supp, long timeout) throws InterruptedException {
        // A budget of 0 still gets a 500 ms grace wait instead of failing at once.
        long await = timeout > 0 ? timeout : 500;
        if (readyLatch.await(await, TimeUnit.MILLISECONDS)) {
            return Optional.empty();
        }
        active.dispose();
        active = null;

        // A client that is still connected means the wait ran out (timeout); a dropped connection
        // is reported as a logon failure.
        if (client.isConnected()) {
            logger.debug(supp.get() + STRINGS[3] + NEOLOAD_OPERATION_TIMEOUT);
            return Optional.of(Filter.wrap(NEOLOAD_OPERATION_TIMEOUT));
        }
        logger.debug(supp.get() + STRINGS[4] + NEOLOAD_LOGON_FAILED);

        return Optional.of(Filter.wrap(NEOLOAD_LOGON_FAILED));
    }

    /**
     * Same connected-versus-dropped split as awaitLatch, but it waits on the LogonResult's own
     * latch.
     */
    private Optional<Filter> awaitResult(long timeout, IcaClient client, Supplier<String> supp, LogonResult result) throws InterruptedException {
        if (LogonResult.getLatch(result).await(timeout, TimeUnit.MILLISECONDS)) {
            return Optional.empty();
        }
        if (client.isConnected()) {
            logger.debug(supp.get() + STRINGS[0] + NEOLOAD_OPERATION_TIMEOUT);
            return Optional.of(Filter.wrap(NEOLOAD_OPERATION_TIMEOUT));
        }
        logger.debug(supp.get() + STRINGS[1] + NEOLOAD_LOGON_FAILED);

        return Optional.of(Filter.wrap(NEOLOAD_LOGON_FAILED));
    }

    @Override
    public Optional<Filter> connect(long timeout) {
        // Only the first caller proceeds; later calls return empty without connecting.
        if (!started.compareAndSet(false, true)) {
            return Optional.empty();
        }
        // Clears the key, the old window set and clientState's active before a new connection.
        disposeCurrent();

        try {
            final IcaClient client = pool.getClient();
            final Supplier<String> supp = getDescriptionSupplier(client);

            // getDescriptionSupplier above accepts a null client, so the description is ready for
            // this log line.
            if (client == null || !client.isConnected()) {
                if (logger.isDebugEnabled()) {
                    logger.debug(supp.get() + STRINGS[11] + NEOLOAD_NO_ICACLIENT_FOUND);
                }
                return Optional.of(Filter.wrap(NEOLOAD_NO_ICACLIENT_FOUND));
            }
            // clear a pending interrupt before the blocking waits
            Thread.interrupted();
            // The outcome of the ready wait is ignored; connect goes on even if the latch did not
            // release in time.
            awaitReady(timeout);

            CountDownLatch latch = new CountDownLatch(1);
            AtomicReference<Filter> ref = new AtomicReference<>();
            // The callback reports through latch and ref; ref stays null when the connection
            // succeeded.
            ConnectionCallback callback = new ConnectionCallback(this, latch, ref, client);
            pool.addListener(callback);

            Optional<Filter> failure = awaitConnection(timeout, client, supp, latch, callback);
            if (failure.isPresent()) {
                return failure;
            }
            if (logger.isDebugEnabled()) {
                if (ref.get() == null) {
                    logger.debug(supp.get() + STRINGS[10]);
                } else {
                    logger.debug(supp.get() + STRINGS[12] + ref.get());
                }
            }
            return Optional.ofNullable(ref.get());
        } finally {
            // Runs on every exit, including the early returns for a missing client or a failed
            // wait.
            release();
        }
    }

    /**
     * Calls connect and waits up to timeout ms for the callback; the listener is removed in
     * finally so it never outlives this attempt, whether it succeeds, times out or is interrupted.
     */
    private Optional<Filter> awaitConnection(long timeout, IcaClient client, Supplier<String> supp, CountDownLatch latch, ConnectionListener listener) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug(supp.get() + STRINGS[6]);
            }
            client.connect();

            if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                if (logger.isDebugEnabled()) {
                    logger.debug(supp.get() + STRINGS[5] + NEOLOAD_OPERATION_TIMEOUT);
                }
                return Optional.of(Filter.wrap(NEOLOAD_OPERATION_TIMEOUT));
            }
        } catch (InterruptedException e) {
            return Optional.of(Filter.wrap(NEOLOAD_OPERATION_INTERRUPTED));
        } finally {
            pool.removeListener(listener);
        }
        return Optional.empty();
    }

    private void awaitReady(long timeout) {
        // Skips waiting when the latch has already been released or the session is non-blocking.
        if (readyLatch.getCount() <= 0 || isNonBlocking()) {
            return;
        }
        try {
            if (logger.isDebugEnabled()) {
                logger.debug(STRINGS[2]);
            }
            readyLatch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Clears the interrupt flag so the following connect and latch waits are not cut
            // short.
            Thread.interrupted();
        }
    }

    void disposeCurrent() {
        key.reset();
        if (this.active != null) {
            active.dispose();
        }
        clientState.setActive(null);
    }

    /**
     * Delegates to {@link CaptureConfig#release()}.
     */
    void release() {
        pool.release();
    }

    /**
     * Caches the description only when buildDescription produces a non-empty string; otherwise it
     * returns, without caching, the client's name, or a fixed fallback entry when client is null,
     * so a later call can still cache once the server property appears.
     */
    Supplier<String> getDescriptionSupplier(IcaClient client) {
        Supplier<String> supplier = descriptionSupplier;
        if (supplier == null) {
            final String s;
            if ("".equals(s = buildDescription(client))) {
                return Optional.ofNullable(client).map(IcaClient::getName).map(Suppliers::ofInstance)
                        .orElse(Suppliers.ofInstance(STRINGS[9]));
            }
            descriptionSupplier = Suppliers.memoize(() -> s);
            supplier = this.descriptionSupplier;
        }
        return supplier;
    }

    /**
     * Template method for creating the subclass-specific {@code WindowSet}.
     * @param pool the {@code CaptureConfig} to which the window set should attach.
     * @return a fresh window set.
     */
    protected abstract WindowSet createClient(CaptureConfig pool);

    /**
     * Any Throwable raised while building the description is swallowed and an empty string is
     * returned.
     */
    @Override
    public String describe() {
        String desc;
        try {
            desc = getDescriptionSupplier(pool.getClient()).get();
        } catch (Throwable e) {
            desc = "";
        }
        return desc;
    }

    /**
     * Empty when the client is null or has no server property; otherwise server, domain and
     * username appended in that order.
     */
    private static String buildDescription(IcaClient client) {
        String desc;
        if (client == null) {
            desc = "";
        } else {
            StringBuilder s = new StringBuilder();
            String server = client.getProperty(SessionProperty.SessionServer);
            if (server == null) {
                desc = "";
            } else {
                s.append(server);
                s.append("");
                s.append(client.getProperty(SessionProperty.SessionDomain));
                s.append("");
                s.append(client.getProperty(SessionProperty.SessionUsername));
                desc = s.toString();
            }
        }
        return desc;
    }

    @Override
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    @Override
    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public boolean isStarted() {
        return started.get();
    }

    /**
     * Static package accessors let other code in the package reach the manager and readyLatch
     * without instance getters.
     */
    static SessionManager getManager(AbstractSession session) {
        return session.manager;
    }

    static CountDownLatch getReadyLatch(AbstractSession session) {
        return session.readyLatch;
    }
}
