package com.quavatro.citrix.session;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.events2.CitrixException;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.session2.Client;
import com.quavatro.extensions.action.engine.Context;

import java.util.Optional;

/**
 * Opens the ICA client for a session: a recording session when the hidden recording mode is on, else a replay session.
 */
public enum CitrixClientFactory {
   RECORDING, REPLAY;

   public static CitrixSessionApi create(WindowRect windowRect, Context context, String ocrPath, Optional<String> noGui,
         Optional<String> hiddenRecording, Optional<String> useCacheForHashes) throws CitrixException {
      final ScreenSession screen = ScreenSession.open(context.getLogger(), windowRect::toString);
      final boolean useCache = useCacheForHashes.map(Boolean::parseBoolean).orElse(false);
      try {
         if (hiddenRecording.map(Boolean::parseBoolean).orElse(false)) {
            return RecordingSession.create(screen, context.getCurrentVirtualUser(), context.getLogger(), ocrPath, useCache);
         }
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         throw new CitrixException(e);
      }
      return new ReplaySession(screen, context.getLogger(), ocrPath, useCache);
   }

   // the client has connected: nothing is kept for it
   void sessionStarted(Client client) {
   }

   // the client has logged on: nothing is kept for it
   void sessionLoggedOn(Client client) {
   }
}
