/*
 * Replays actions against a live ICA session, using the screen session, panel and capture readers
 * it inherits, and never records. Each operation answers an empty Optional on success, or one of
 * three shared events: no session, timeout or interrupted. Window waits block on the panel.
 * Screenshot and text waits poll the capture readers, calling pause between reads until one
 * deadline passes. Key and mouse calls go straight to the session's keyboard and mouse objects.
 */
package com.quavatro.citrix.session;

import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.capture.PixelSignature;
import com.quavatro.citrix.capture.RectFunction;
import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.citrix.session2.ScrollState;
import com.quavatro.citrix.session2.WindowGeometry;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.window.events.CitrixPanel;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

/**
 * The session the actions replay against: it waits for windows, screenshots and texts, and sends keys and clicks.
 */
final class ReplaySession extends CitrixSessionBase implements CitrixEngine {

   /**
    * Prebuilt failure results shared by every method; success is an empty Optional.
    */
   private static final Optional<OptionalEvent> NO_SESSION = Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_NO_SESSION_FOUND));
   private static final Optional<OptionalEvent> TIMEOUT = Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_TIMEOUT));
   private static final Optional<OptionalEvent> INTERRUPTED = Optional.of(OptionalEvent.wrap(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED));

   ReplaySession(ScreenSession context, Logger logger, String ocrPath, boolean useCache) {
      super(CitrixClientFactory.REPLAY, context, logger, ocrPath, useCache);
   }

   @Override
   public Optional<OptionalEvent> openSession(long timeout, ConnectMode connectMode) {
      // For any mode but LOGON, a logon listener is registered before the wait so that it sees the
      // logon events; LOGON mode skips the wait and only validates the session.
      if (connectMode != ConnectMode.LOGON) {
         connection = new LogonListener(this, context.getComConnection());
         context.addListener(connection);
      }
      try {
         if (connectMode != ConnectMode.LOGON) {
            final Optional<OptionalEvent> result = waitForLogon(timeout);
            // A failure, or CONNECT mode, ends here; otherwise a successful wait goes on to
            // validation.
            if (result.isPresent() || connectMode == ConnectMode.CONNECT) {
               return result;
            }
         }
         return validateSession();
      } finally {
         // The listener stays registered after a CONNECT call; for other modes it is removed, even
         // in LOGON mode, where the field may still hold one from an earlier call.
         if (connectMode != ConnectMode.CONNECT && connection != null) {
            context.removeListener(connection);
         }
      }
   }

   @Override
   protected CitrixPanel createPanel(ScreenSession session) {
      // With no listener, the panel keeps its windows current but fires no events.
      return CitrixPanel.create(session, Optional.empty());
   }

   @Override
   public boolean isRecording() {
      return false;
   }

   @Override
   public Optional<OptionalEvent> waitForWindow(String windowTitle, WindowEventType eventType, Optional<WindowRect> region, long timeout) {
      if (panel == null) {
         return NO_SESSION;
      }
      try {
         // False from the panel means the timeout ended first, so it becomes TIMEOUT; an
         // interrupted wait becomes INTERRUPTED.
         return panel.waitForWindow(WindowMatcher.from(windowTitle, Optional.empty()), eventType, region, timeout) ? Optional.empty() : TIMEOUT;
      } catch (InterruptedException e) {
         return INTERRUPTED;
      }
   }

   @Override
   public Triple<Optional<OptionalEvent>, Optional<WindowRect>, Optional<String>> getWindowInfo(String windowTitle) {
      if (panel == null) {
         return Triple.of(NO_SESSION, Optional.empty(), Optional.empty());
      }
      final Optional<Pair<WindowRect, String>> window = panel.findWindow(WindowMatcher.from(windowTitle, Optional.empty()));
      // A window that is not found is no failure: the event stays empty, and only the rectangle
      // and caption are empty.
      return Triple.of(Optional.empty(), window.map(Pair::getLeft), window.map(Pair::getRight));
   }

   // Types one key: the modifiers are held down around it.
   @Override
   public Optional<OptionalEvent> typeKey(int keyCode, List<KeyModifier> modifiers) {
      final ScrollState keyboard = context.getKeyboard();
      if (keyboard == null) {
         return NO_SESSION;
      }
      // Modifiers go down in list order and come up in the same order, not reversed: for [M1, M2]
      // and key K the sequence is M1 down, M2 down, K down, K up, M1 up, M2 up.
      modifiers.forEach(m -> keyboard.keyDown(m.getCode()));
      keyboard.keyDown(keyCode);
      keyboard.keyUp(keyCode);
      modifiers.forEach(m -> keyboard.keyUp(m.getCode()));
      return Optional.empty();
   }

   // Presses (down) or releases a mouse button at a position.
   @Override
   public Optional<OptionalEvent> sendMouseButton(int x, int y, MouseButton mouseButton, boolean down,
         List<KeyModifier> modifiers, int unusedX, int unusedY) {
      final WindowGeometry mouse = context.getMouse();
      if (mouse == null) {
         return NO_SESSION;
      }
      if (down) {
         mouse.mouseDown(mouseButton.comEnumValue(), maskOf(modifiers), x, y);
      } else {
         mouse.mouseUp(mouseButton.comEnumValue(), maskOf(modifiers), x, y);
      }
      return Optional.empty();
   }

   // Clicks at a position: the mouse moves there, then the button goes down and up.
   @Override
   public Optional<OptionalEvent> click(int x, int y, Optional<MouseButton> button, List<KeyModifier> modifiers) {
      final WindowGeometry mouse = context.getMouse();
      if (mouse == null) {
         return NO_SESSION;
      }
      final MouseButton mouseButton = button.orElse(MouseButton.MouseButtonLeft);
      // The pointer moves to (x, y) with button value 0 before the press, and the click answers
      // with the release's result.
      mouse.mouseMove(0, maskOf(modifiers), x, y);
      sendMouseButton(x, y, mouseButton, true, modifiers, x, y);
      return sendMouseButton(x, y, mouseButton, false, modifiers, x, y);
   }

   private static int maskOf(List<KeyModifier> modifiers) {
      // ORs the masks together; an empty list gives 0, and masks 1 and 4 give 5.
      return modifiers.stream().mapToInt(KeyModifier::getMask).reduce(0, (a, b) -> a | b);
   }

   // Polls the screenshot of the region until its hash is one of the hashes, or its pixels are similar enough.
   @Override
   public Optional<OptionalEvent> waitForScreenshot(Optional<WindowRect> region, List<String> hashes, int tolerance,
         Optional<PixelSignature> signature, long pollingDelay, long timeout) throws IOException {
      // The deadline is fixed once, so reading time counts against the timeout; even with timeout
      // 0 the region is read once before pause answers TIMEOUT.
      final long deadline = System.currentTimeMillis() + timeout;
      while (true) {
         if (hashes.contains(captureSource.hashReader().readRect(region))) {
            return Optional.empty();
         }
         // The signature is tried only after the hashes miss, and it matches when similarity
         // reaches tolerance; with neither a hash match nor a signature, only TIMEOUT or
         // INTERRUPTED ends the loop.
         if (signature.isPresent() && captureSource.signatureReader().readRect(region).similarity(signature.get()) >= tolerance) {
            return Optional.empty();
         }
         final Optional<OptionalEvent> waited = pause(deadline, pollingDelay);
         if (waited.isPresent()) {
            return waited;
         }
      }
   }

   // Polls the text read in the region until it holds the text.
   @Override
   public Optional<OptionalEvent> waitForText(String text, boolean inverseColor, Optional<WindowRect> region, long pollingDelay, long timeout)
         throws IOException {
      final long deadline = System.currentTimeMillis() + timeout;
      // The region is read again on each pass and matched by a plain substring test.
      while (!textReader(inverseColor).readRect(region).contains(text)) {
         final Optional<OptionalEvent> waited = pause(deadline, pollingDelay);
         if (waited.isPresent()) {
            return waited;
         }
      }
      return Optional.empty();
   }

   private static Optional<OptionalEvent> pause(long deadline, long pollingDelay) {
      // The sleep is capped at the time left: with 250 ms left, a 100 ms delay and no time spent
      // outside the sleeps, it sleeps 100, 100 and 50 ms, then answers TIMEOUT. A negative
      // pollingDelay makes Thread.sleep throw IllegalArgumentException.
      final long left = deadline - System.currentTimeMillis();
      if (left <= 0) {
         return TIMEOUT;
      }
      try {
         Thread.sleep(Math.min(left, pollingDelay));
         return Optional.empty();
      } catch (InterruptedException e) {
         return INTERRUPTED;
      }
   }

   @Override
   public Pair<Optional<OptionalEvent>, Optional<String>> readText(Optional<String> variableName, boolean inverseColor,
         Optional<WindowRect> region) throws IOException {
      // Reads once with no wait; the failure part is always empty.
      return Pair.of(Optional.empty(), Optional.of(textReader(inverseColor).readRect(region)));
   }

   private RectFunction<String> textReader(boolean inverseColor) {
      return inverseColor ? captureSource.invertedTextReader() : captureSource.textReader();
   }

   // the replay session keeps nothing of the virtual user
   @Override
   public void setUser(long timeout, VirtualUser virtualUser) {
   }

   @Override
   public void close() {
      // The client is released before the context.
      releaseClient();
      releaseContext();
   }
}
