/*
 * Fans recorder callbacks out to up to five optional listeners on a background thread, so the
 * calling thread returns at once. Each callback checks whether its listener was supplied; if not,
 * the event is dropped, and otherwise the call and its arguments are captured in a lambda and
 * queued through runAsync. All queued calls share one single-thread executor, so listeners run one
 * at a time in arrival order. A Throwable from any listener is logged by runSafely rather than
 * escaping. The owner must call shutdown to stop the worker thread.
 */
package com.quavatro.citrix.session;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.design.DesignActionListener;
import com.quavatro.citrix.events.ConnectionListener;
import com.quavatro.citrix.events3.EventHandler;
import com.quavatro.citrix.keyboard.KeyListener;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.citrix.window.events.WindowListener;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.Logger;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

final class AsyncEventDispatcher 
   implements WindowListener, EventHandler, KeyListener, DesignActionListener, ConnectionListener {


   /**
    * Each Optional holds the listener for one event family, and an empty one turns the matching
    * callbacks into no-ops; all three connection callbacks go to logonHandler.
    */
   private final Optional<WindowListener> eventHandler;
   private final Optional<EventHandler> imageHandler;
   private final Optional<KeyListener> keyHandler;
   private final Optional<DesignActionListener> designHandler;
   private final Optional<ConnectionListener> logonHandler;
   private final Logger logger;

   /**
    * One worker thread serves every listener, giving strict FIFO delivery across event families,
    * so a slow listener delays all later events; the naming pattern comes from strings, which the
    * static initializer fills before any instance exists.
    */
   private final ExecutorService executor = Executors.newSingleThreadExecutor(
         new BasicThreadFactory.Builder().namingPattern(strings[0]).build());

   private AsyncEventDispatcher(
         Optional<WindowListener> eventHandler,
         Optional<EventHandler> imageHandler,
         Optional<KeyListener> keyHandler,
         Optional<DesignActionListener> designHandler,
         Optional<ConnectionListener> logonHandler,
         Logger logger) {

      this.eventHandler = eventHandler;
      this.imageHandler = imageHandler;
      this.keyHandler = keyHandler;
      this.designHandler = designHandler;
      this.logonHandler = logonHandler;
      this.logger = logger;
   }

   /**
    * Plain factory around the private constructor; it stores the Optionals and the logger as
    * given, without null checks.
    */
   protected static AsyncEventDispatcher create(
         Optional<WindowListener> eventHandler,
         Optional<EventHandler> imageHandler,
         Optional<KeyListener> keyHandler,
         Optional<DesignActionListener> designHandler,
         Optional<ConnectionListener> logonHandler,
         Logger logger) {

      return new AsyncEventDispatcher(
            eventHandler, imageHandler, keyHandler, designHandler, logonHandler, logger);
   }

   @Override
   public void event(long eventId, WindowEventType eventType,
         String windowTitle, int windowId, WindowRect position) {
      eventHandler.ifPresent((x) -> {
         runAsync(() -> x.event(
               eventId, eventType, windowTitle, windowId, position));
      });
   }

   @Override
   public void eventConnectAndLogon(long eventId) {
      logonHandler.ifPresent((x) -> {
         runAsync(() -> x.eventConnectAndLogon(eventId));
      });
   }

   @Override
   public void eventConnect(long eventId) {
      logonHandler.ifPresent((x) -> {
         runAsync(() -> x.eventConnect(eventId));
      });
   }

   @Override
   public void eventLogon(long eventId) {
      logonHandler.ifPresent((x) -> {
         runAsync(() -> x.eventLogon(eventId));
      });
   }

   @Override
   public void event(
         long eventId, 
         MouseButton mouseButton, 
         int eventX, int eventY, 
         List<KeyModifier> modifiers, 
         Future<byte[]> screenShot) {

      // The screenshot Future is forwarded unresolved, so the listener, not the caller, decides
      // whether to block on it.
      imageHandler.ifPresent((x) -> {
         runAsync(() -> x.event(eventId, mouseButton, eventX, eventY, modifiers, screenShot));
      });
   }

   @Override
   public void keyDown(long eventId, int keyCode) {
      keyHandler.ifPresent((x) -> {
         runAsync(() -> x.keyDown(eventId, keyCode));
      });
   }

   @Override
   public void keyUp(long eventId, int keyCode) {
      keyHandler.ifPresent((x) -> {
         runAsync(() -> x.keyUp(eventId, keyCode));
      });
   }

   @Override
   public void designActionAdded(
         long recordingTimestamp, 
         String targetName,
         List<ActionParameter> parameters, 
         byte[] screenShot, 
         Optional<String> relativePath) {

      designHandler.ifPresent((x) -> {
         runAsync(() -> x.designActionAdded(
               recordingTimestamp, targetName, parameters, screenShot, relativePath));
      });
   }

   /**
    * Wrapping in runSafely keeps a listener failure inside the task: it is logged, and the next
    * queued event still runs.
    */
   private void runAsync(Runnable event) {
      executor.execute(() -> runSafely(event));
   }

   /**
    * Stops intake only: events already queued still run, while any callback after this has its
    * task rejected by the executor.
    */
   protected void shutdown() {
      executor.shutdown();
   }

   private void runSafely(Runnable event) {
      try {
         event.run();
      } catch (Throwable ex) {
         logger.error(strings[1], ex);
      }
   }

   private static final String[] strings;

   static {
      // literals are stored XOR-masked with a repeating five-value key and decoded once here
      String[] encoded = { "", "" };
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         while (position < chars.length) {
            int mask;
            // The key repeats every five characters: the character at position 7 uses 7 % 5 = 2,
            // mask 75, and position 10 wraps back to mask 54.
            switch (position % 5) {
               case 0:
                  mask = 54;
                  break;
               case 1:
                  mask = 20;
                  break;
               case 2:
                  mask = 75;
                  break;
               case 3:
                  mask = 93;
                  break;
               default:
                  mask = 55;
                  break;
            }
            // XOR with the same mask is its own inverse, so this single pass restores each
            // character and keeps the length unchanged.
            chars[position] = (char) (chars[position] ^ mask);
            position++;
         }
         decoded[index] = new String(chars).intern();
      }
      strings = decoded;
   }
}
