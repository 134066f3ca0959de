/*
 * Drives one remote screen session through a two-phase logon and a one-time disconnect.
 * waitForLogon configures and connects the client, waits on the connection listener's latch, then
 * attaches the session and builds the panel, saving the unspent timeout in remainingTimeout.
 * validateSession, which needs that earlier call and a set connection, waits on logonLatch with
 * that leftover time before going full screen and starting the context. disconnect is guarded so
 * its body runs once per instance: it releases OCR and panel resources, waits for a pending logon,
 * resets the client and waits for a callback, then disposes the context. An empty Optional result
 * means no error event was recorded.
 */
package com.quavatro.citrix.session;

import com.google.common.base.Stopwatch;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.quavatro.citrix.capture.CaptureSource;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.window.events.CitrixPanel;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.ica.OutputMode;
import com.quavatro.citrix.session2.PropertyKey;
import com.quavatro.citrix.session2.Session;
import com.quavatro.citrix.ica.IcaApplication;
import com.quavatro.extensions.action.engine.Logger;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

abstract class CitrixSessionBase implements CitrixSessionApi {
  private final CitrixClientFactory manager;

  protected final Logger logger;

  private final OcrEngine ocrEngine;

  final CaptureSource captureSource;
  protected final ScreenSession context;
  protected volatile CitrixPanel panel = null;
  /**
   * Exposed through getLogonLatch; validateSession and waitForLatch wait on it, and a count of
   * zero means logon has completed.
   */
  private final CountDownLatch logonLatch = new CountDownLatch(1);
  /**
   * Flipped by the first disconnect call only, so a second call returns at once.
   */
  private final AtomicBoolean disconnectStarted = new AtomicBoolean();

  /**
   * Cached only once a non-empty server key exists; fallback suppliers are rebuilt on each call so
   * a later call can pick up the real key.
   */
  private volatile Supplier<String> sessionName = null;

  private volatile boolean openFailed = false;
  /**
   * Must be set before the logon methods run; validateSession turns a null here into
   * NEOLOAD_MISSING_CONNECT_BEFORE_LOGON, while waitForLogon reads it without a check.
   */
  protected volatile LogonListener connection;

  /**
   * Milliseconds left from waitForLogon's budget, e.g. a 30000 ms timeout with 12000 ms spent
   * waiting leaves 18000; it stays 0 if waitForLogon never got that far, which validateSession
   * reports as a timeout.
   */
  private volatile long remainingTimeout;

  /**
   * The OCR engine built here is closed in releaseClient, and the capture source gets its window
   * once a panel exists.
   */
  CitrixSessionBase(CitrixClientFactory manager, ScreenSession context, Logger logger, String ocrPath, boolean useCache) {
    this.manager = manager;
    this.logger = logger;
    this.context = context;
    ocrEngine = OcrEngine.create(ocrPath);
    captureSource = CaptureSource.create(context, ocrEngine, useCache);
  }

  @Override
  public ScreenSession getSession() {
    return context;
  }

  @Override
  public CitrixPanel getPanel() {
    return panel;
  }

  @Override
  public CaptureSource getRecordingState() {
    return captureSource;
  }

  protected Optional<OptionalEvent> waitForLogon(long timeout) {
    final Client client = context.getComConnection();
    final Supplier<String> sessionKey = buildSessionName(client);

    // Output mode, properties and auto-reconnect are all set before connect() so they apply to
    // this connection.
    client.setOutputMode(OutputMode.OutputModeNormal);
    client.setProperty(messages[8], messages[6]);
    client.setProperty(messages[9], "");
    client.setProperty(messages[5], "");
    client.setAutoReconnect(false);

    if (logger.isDebugEnabled()) {
      logger.debug(sessionKey.get() + messages[4]);
    }

    try {
      client.connect();

      // The stopwatch starts after connect() returns, so time spent inside connect() is not taken
      // off the remaining budget.
      final Stopwatch timer = Stopwatch.createStarted();
      final Optional<OptionalEvent> waitResult = awaitConnection(timeout, client, sessionKey, connection);
      if (waitResult.isPresent()) {
        return waitResult;
      }
      // Clamped at zero so an overrun becomes exactly 0, the value validateSession checks for.
      remainingTimeout = Math.max(0L, timeout - timer.elapsed(TimeUnit.MILLISECONDS));

      // An error recorded by the listener takes precedence over looking up the session.
      final OptionalEvent result = LogonListener.getResultRef(connection).get();
      if (result != null) {
        return Optional.of(LogonListener.getResultRef(connection).get());
      }

      final Session session = client.getSession();
      if (session == null) {
        return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_NO_SESSION_FOUND));
      }

      if (logger.isDebugEnabled()) {
        logger.debug(sessionKey.get() + messages[7]);
      }
      // The session is attached before the panel is created from the context, and the capture
      // source is pointed at that panel last.
      context.attach(session);
      panel = createPanel(context);

      captureSource.setWindow(panel);
    } catch (InterruptedException ex) {
      // Stored in the listener's result so the return below, and a later validateSession, report
      // the interruption.
      LogonListener.getResultRef(connection).set(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED));
    }

    return Optional.ofNullable(LogonListener.getResultRef(connection).get());
  }

  protected Optional<OptionalEvent> validateSession() {
    if (connection == null) {
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_MISSING_CONNECT_BEFORE_LOGON));
    }

    final OptionalEvent result = LogonListener.getResultRef(connection).get();
    if (result != null) {
      return Optional.of(LogonListener.getResultRef(connection).get());
    }

    if (remainingTimeout == 0L) {
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_TIMEOUT));
    }

    final Client client = context.getComConnection();
    final Supplier<String> sessionKey = buildSessionName(client);
    try {
      // Waits on logonLatch with whatever time waitForLogon left over.
      final Optional<OptionalEvent> waitResult = awaitLogonLatch(client, sessionKey, remainingTimeout);
      if (waitResult.isPresent()) {
        return waitResult;
      }

      final OptionalEvent currentResult = LogonListener.getResultRef(connection).get();
      if (currentResult != null) {
        return Optional.of(LogonListener.getResultRef(connection).get());
      } else {
        // Reached only when the latch released in time and no error was recorded; the session then
        // goes full screen and starts.
        client.setFullScreen(true);
        context.start();
        panel.activate();
      }
    } catch (InterruptedException ex) {
      LogonListener.getResultRef(connection).set(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED));
    }

    if (logger.isDebugEnabled()) {
      if (LogonListener.getResultRef(connection).get() == null) {
        logger.debug(sessionKey.get() + messages[1]);
      } else {
        logger.debug(sessionKey.get() + messages[0] + LogonListener.getResultRef(connection).get());
      }
    }
    return Optional.ofNullable(LogonListener.getResultRef(connection).get());
  }

  private Optional<OptionalEvent> awaitLogonLatch(Client client, Supplier<String> sessionKey, long timeout) throws InterruptedException {
    // A non-positive timeout falls back to a 500 ms wait.
    final boolean latched = logonLatch.await(timeout > 0L ? timeout : 500L, TimeUnit.MILLISECONDS);
    if (latched) {
      return Optional.empty();
    }
    // The panel is disposed and cleared on timeout, so releaseClient later finds null and skips
    // disposing it again.
    panel.dispose();
    panel = null;
    // A client still connected means logon is just slow (timeout); a dropped client means logon
    // failed.
    if (client.isConnected()) {
      logger.debug(sessionKey.get() + messages[2] + OperationEvent.NEOLOAD_OPERATION_TIMEOUT);
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_TIMEOUT));
    }
    logger.debug(sessionKey.get() + messages[3] + OperationEvent.NEOLOAD_LOGON_FAILED);
    return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_LOGON_FAILED));
  }

  /**
   * Same timeout-versus-failure split as awaitLogonLatch, but the panel is untouched because it
   * does not exist yet; the parameter shadows the field.
   */
  private Optional<OptionalEvent> awaitConnection(long timeout, Client client, Supplier<String> sessionKey, LogonListener connection)
          throws InterruptedException {
    final boolean latched = LogonListener.getLatch(connection).await(timeout, TimeUnit.MILLISECONDS);
    if (latched) {
      return Optional.empty();
    }
    if (client.isConnected()) {
      this.logger.debug(sessionKey.get() + messages[11] + OperationEvent.NEOLOAD_OPERATION_TIMEOUT);
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_TIMEOUT));
    }
    this.logger.debug(sessionKey.get() + messages[10] + OperationEvent.NEOLOAD_LOGON_FAILED);

    return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_LOGON_FAILED));
  }

  @Override
  public Optional<OptionalEvent> disconnect(long timeout) {
    // A repeated call gets an empty Optional, the same value a successful first call returns.
    if (!disconnectStarted.compareAndSet(false, true)) {
      return Optional.empty();
    } else {
      // Runs before the try block, so the finally's releaseContext does not cover a failure here.
      releaseClient ();
    }

    try {
      final Client client = context.getComConnection();
      final Supplier<String> sessionKey = buildSessionName(client);

      // buildSessionName above already copes with a null client, so the name is available for this
      // log line.
      if (client == null || !client.isConnected()) {
        if (logger.isDebugEnabled()) {
          logger.debug(sessionKey.get() + messages[14] + OperationEvent.NEOLOAD_NO_ICACLIENT_FOUND);
        }
        return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_NO_ICACLIENT_FOUND));
      }

      // Clears a pending interrupt so the waits below are not cut short.
      Thread.interrupted();
      waitForLatch(timeout);

      // A fresh latch and error holder are handed to the callback, which is registered before
      // awaitOperation resets the client so its signal is not missed.
      final CountDownLatch latch = new CountDownLatch(1);
      final AtomicReference<OptionalEvent> errorResult = new AtomicReference<>();
      final ConnectCallback app = new ConnectCallback(this, latch, errorResult, client);
      context.addListener(app);

      final Optional<OptionalEvent> optional = awaitOperation(timeout, client, sessionKey, latch, app);
      if (optional.isPresent()) {
        return optional;
      }

      if (logger.isDebugEnabled()) {
        if (errorResult.get() == null) {
          logger.debug(sessionKey.get() + messages[13]);
        } else {
          logger.debug(sessionKey.get() + messages[12] + errorResult.get());
        }
      }
      // Null error means the callback released the latch without reporting a problem.
      return Optional.ofNullable(errorResult.get());
    } finally {
      releaseContext();
    }
  }

  private Optional<OptionalEvent> awaitOperation(long timeout, Client client, Supplier<String> sessionKey, CountDownLatch latch, IcaApplication app) {
    try {
      if (logger.isDebugEnabled()) {
        logger.debug(sessionKey.get() + messages[16]);
      }
      // The reset is the step whose completion the callback reports through the latch.
      client.reset();

      if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
        return Optional.empty();
      }

      if (logger.isDebugEnabled()) {
        logger.debug(sessionKey.get() + messages[15] + OperationEvent.NEOLOAD_OPERATION_TIMEOUT);
      }
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_TIMEOUT));
    } catch (InterruptedException ex) {
      return Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED));
    } finally {
      // The listener is removed whether the wait succeeded, timed out or was interrupted.
      context.removeListener(app);
    }
  }

  // Waits for a pending logon to complete before disconnecting, unless the session is aborted.
  private void waitForLatch(long timeout) {
    // Nothing to wait for once logon has finished, or when opening was marked failed and the latch
    // may never be released.
    if (logonLatch.getCount() <= 0) {
      return;
    }
    if (isOpenFailed()) {
      return;
    }
    if (logger.isDebugEnabled()) {
      logger.debug(messages[18]);
    }
    try {
      // The outcome of the wait is ignored; disconnect continues after the logon finishes or the
      // timeout elapses.
      logonLatch.await(timeout, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      Thread.interrupted();
    }
  }

  /**
   * The panel field is left set after dispose; only awaitLogonLatch clears it.
   */
  void releaseClient () {
    ocrEngine.close();
    if (panel != null) {
      panel.dispose();
    }
    captureSource.setWindow(null);
  }

  void releaseContext() {
    context.dispose();
  }

  /**
   * With server "srv1", domain "CORP" and user "bob" the key is "srv1CORPbob" and is memoized;
   * with no server property it falls back to the client's session id, or messages[17] when the
   * client or id is null.
   */
  Supplier<String> buildSessionName(Client client) {
    if (sessionName != null) {
      return sessionName;
    }

    final String info = sessionKey(client);
    if ("".equals(info)) {
      return Optional.ofNullable(client).map(Client::getSessionId).map(Suppliers::ofInstance).orElse(Suppliers.ofInstance(messages[17]));
    } else {
      // Memoized so every later call returns this supplier without querying the client again.
      sessionName = Suppliers.memoize(() -> identityOf(info));
      return sessionName;
    }
  }

  protected abstract CitrixPanel createPanel(ScreenSession session);

  @Override
  public String getName() {
    // Any Throwable from building the name is swallowed and an empty string returned.
    try {
      return buildSessionName(context.getComConnection()).get();
    } catch (Throwable th) {
    }
    return "";
  }

  private static String sessionKey(Client client) {
    if (client == null) {
      return "";
    } else {
      StringBuilder sb = new StringBuilder();
      // Without a server property the whole key is empty, which makes buildSessionName use its
      // fallback.
      String serverInfo = client.getProperty(PropertyKey.SessionServer);
      if (serverInfo == null) {
        return "";
      } else {
        // A null domain or username is appended as the text "null" by StringBuilder.
        sb.append(serverInfo)
          .append("")
          .append(client.getProperty(PropertyKey.SessionDomain))
          .append("")
          .append(client.getProperty(PropertyKey.SessionUsername));

        return sb.toString();
      }
    }
  }

  @Override
  public void setOpenFailed(boolean failed) {
    this.openFailed = failed;
  }

  @Override
  public boolean isOpenFailed() {
    return openFailed;
  }

  @Override
  public boolean isDisconnectStarted() {
    return disconnectStarted.get();
  }

  private static String identityOf (String value) { return value; }

  /**
   * Static accessors give package code access to these private fields.
   */
  static CitrixClientFactory getManager(final CitrixSessionBase base) {
    return base.manager;
  }

  static CountDownLatch getLogonLatch(final CitrixSessionBase base) {
    return base.logonLatch;
  }

  /*
   * Log message fragments, stored XOR-encoded and decoded at class load.
   */
  private static final String[] messages;

  static {
    final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    messages = new String[encoded.length];
    // Entries are decoded in index order; the index matches the numbers used in the log calls
    // above.
    for (int index = 0; index < encoded.length; index++) {
      messages[index] = decode(encoded[index]);
    }
  }

  private static String decode(String value) {
    final char[] chars = value.toCharArray();
    for (int position = 0; position < chars.length; position++) {
      final int key;
      // The key cycles with the position modulo 5, e.g. position 7 gives 7 % 5 = 2 and key 10; XOR
      // with the same key twice restores a character.
      switch (position % 5) {
        case 0:
          key = 73;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 10;
          break;
        case 3:
          key = 83;
          break;
        default:
          key = 14;
          break;
      }
      chars[position] = (char) (chars[position] ^ key);
    }
    // The result is interned, so equal decoded fragments share one String instance.
    return new String(chars).intern();
  }
}
