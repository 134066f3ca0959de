/*
 * Declares the lifecycle shared by every session: access to the screen session, capture state and
 * panel, opening and disconnecting within a timeout, and flags for recording mode, a failed open
 * and a started disconnect.
 */
package com.quavatro.citrix.session;

import com.quavatro.citrix.capture.CaptureSource;
import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.events2.ScreenSession;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.window.events.CitrixPanel;

import java.util.Optional;

public interface CitrixSessionApi {

   ScreenSession getSession();

   CaptureSource getRecordingState();

   CitrixPanel getPanel();

   String getName();

   Optional<OptionalEvent> openSession(long timeout, ConnectMode connectMode);

   Optional<OptionalEvent> disconnect(long timeout);

   boolean isRecording();

   void setOpenFailed(boolean failed);

   boolean isOpenFailed();

   boolean isDisconnectStarted();

}
