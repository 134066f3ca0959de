/*
 * Runs a session in recording mode, turning its connection, window, input and design events into
 * callbacks on listeners taken from the virtual user. The constructor looks those listeners up by
 * key and wraps them in an AsyncEventDispatcher. openSession waits for logon, registers mouse and
 * keyboard listeners, validates the session, and reports connect and logon timing. disconnect
 * unregisters those listeners when connected and, on every path, shuts down both session executors
 * and the dispatcher.
 */
package com.quavatro.citrix.session;

import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.core.ListenerRegistry;
import com.quavatro.citrix.design.DesignActionListener;
import com.quavatro.citrix.events.ConnectionListener;
import com.quavatro.citrix.events2.CitrixException;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.events3.EventHandler;
import com.quavatro.citrix.ica.IcaSettingsSink;
import com.quavatro.citrix.ica.IcaWindowEvents;
import com.quavatro.citrix.keyboard.KeyListener;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.window.events.CitrixPanel;
import com.quavatro.citrix.window.events.WindowListener;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

final class RecordingSession extends CitrixSessionBase implements SessionFacade {
   
   final AsyncEventDispatcher eventDispatcher;
   private volatile ListenerRegistry sessionListener = null;
   private volatile ListenerRegistry logonListener = null;
   private final ExecutorService primaryExecutor;
   final ExecutorService secondaryExecutor;
   /**
    * Starts false; openSession reads it to choose between one combined event and separate connect
    * and logon events.
    */
   volatile AtomicBoolean connected;

   private RecordingSession(ScreenSession context, VirtualUser user, Logger logger, String ocrPath, boolean useCache) 
         throws InterruptedException, CitrixException {
      super(CitrixClientFactory.RECORDING, context, logger, ocrPath, useCache);
      primaryExecutor = Executors.newSingleThreadExecutor(
            new BasicThreadFactory.Builder()
            .namingPattern(strings[0])
            .build());
      // Both executors are single-threaded and are shut down together in disconnect.
      secondaryExecutor = Executors.newSingleThreadExecutor(
            new BasicThreadFactory.Builder()
            .namingPattern(strings[4])
            .build());
      connected = new AtomicBoolean(false);
      // Each listener is fetched from the virtual user by a key in strings and then cast. A
      // missing key yields an empty Optional, while a value of the wrong type throws
      // ClassCastException here and fails construction.
      eventDispatcher = AsyncEventDispatcher.create(
            Optional.ofNullable(
                  (WindowListener)user.get(strings[6])
            ), 
            Optional.ofNullable(
                  (EventHandler)user.get(strings[1])
            ),
            Optional.ofNullable(
                  (KeyListener)user.get(strings[3])
            ),
            Optional.ofNullable(
                  (DesignActionListener)user.get(strings[5])
            ),
            Optional.ofNullable(
                  (ConnectionListener)user.get(strings[2])
            ),
            logger);
   }

   protected static SessionFacade create(ScreenSession context, VirtualUser user, Logger logger, String ocrPath, boolean useCache) 
         throws InterruptedException, CitrixException {
      return new RecordingSession(context, user, logger, ocrPath, useCache);
   }

   @Override
   public Optional<OptionalEvent> openSession(long timeout, ConnectMode connectMode) {
      Client session = context.getComConnection();
      connection = new LogonListener(this, session);
      context.addListener(connection);
      try {
         long started = System.currentTimeMillis();
         Optional<OptionalEvent> result = waitForLogon(timeout);
         // A present result from waitForLogon ends the open early: no input listeners are
         // registered and no connect events are reported, which leaves both registries null for
         // disconnect to skip.
         if(result.isPresent()) {
            return result;
         }
         sessionListener = ListenerRegistry.register(
               context.getMouse(),
               IcaWindowEvents.class,
               new InputEventSender(this, null)
         );
         logonListener = ListenerRegistry.register(
               context.getKeyboard(),
               IcaSettingsSink.class,
               new KeyEventListener(this) 
         );
         result = validateSession();
         long finished = System.currentTimeMillis();
         // connect and logon are reported separately once the connection has been flagged
         if(!connected.get()) {
            // The combined event carries only the start time; in the split case, with started 1000
            // and finished 1800, eventConnect gets 1000 and eventLogon gets 1800.
            eventDispatcher.eventConnectAndLogon(started);
         } else {
            eventDispatcher.eventConnect(started);
            eventDispatcher.eventLogon(finished);
         }
         return result;
      } finally {
         // Runs on every exit path, including the early return and any exception, so the
         // LogonListener never outlives this call.
         context.removeListener(connection);
      }
   }

   /**
    * Tasks run on primaryExecutor in submission order; unlike the dispatcher, no exception wrapper
    * is added here.
    */
   void runAsync(Runnable event) {
      primaryExecutor.execute(event);
   }

   @Override
   public Optional<OptionalEvent> disconnect(long timeout) {
         try {
            // Registries are null when openSession returned early or was never called, hence the
            // checks before unregistering.
            if(context.getComConnection().isConnected()) {
               if(sessionListener != null) {
                  sessionListener.unregister();
               }
               if(logonListener != null) {
                  logonListener.unregister();
               }
               return super.disconnect(timeout);
            }
            // Without a live connection there is nothing to disconnect, so the client and context
            // are released directly and no event is returned.
            releaseClient();
            releaseContext();
            return Optional.empty();
         } finally {
            // Shutdown happens on every path, so afterwards addDesignAction and the dispatcher's
            // callbacks are rejected by their executors.
            primaryExecutor.shutdown();
            secondaryExecutor.shutdown();
            eventDispatcher.shutdown();
         }
   }
    
   @Override
   protected CitrixPanel createPanel(ScreenSession session) {
      // The panel receives this session's dispatcher, which is always present here.
      return CitrixPanel.create(session, Optional.of(eventDispatcher));
   }

   @Override
   public boolean isRecording() {
      return true;
   }

    @Override
    public void addDesignAction(
        long eventId,
        String eventType,
        List<ActionParameter> properties,
        byte[] screenshot,
        Optional<String> windowTitle) {
        // The event takes two hops: primaryExecutor calls the dispatcher, which queues it again on
        // its own worker, so the caller never waits on the design listener.
        runAsync(() -> {
            eventDispatcher.designActionAdded(
                eventId,
                eventType,
                properties,
                screenshot,
                windowTitle);
        });
    }

   private static final String[] strings;

   static {
      // literals are stored XOR-masked with a repeating five-value key and decoded once here
      String[] encoded = { "", "", "", "", "", "", "" };
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         char[] chars = encoded[index].toCharArray();
         int position = 0;
         while (position < chars.length) {
            int mask;
            // Same scheme as the dispatcher's decoder but with a different key; for example,
            // position 6 uses 6 % 5 = 1, mask 50.
            switch (position % 5) {
               case 0:
                  mask = 40;
                  break;
               case 1:
                  mask = 50;
                  break;
               case 2:
                  mask = 95;
                  break;
               case 3:
                  mask = 90;
                  break;
               default:
                  mask = 100;
                  break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
         }
         decoded[index] = new String(chars).intern();
      }
      strings = decoded;
   }
}
