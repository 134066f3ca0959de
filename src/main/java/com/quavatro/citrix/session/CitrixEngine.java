package com.quavatro.citrix.session;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.capture.PixelSignature;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

public interface CitrixEngine extends CitrixSessionApi {
   
   Optional<OptionalEvent> waitForWindow(String windowTitle,
         WindowEventType eventType, Optional<WindowRect> region, long eventId);
   
   Triple<Optional<OptionalEvent>, Optional<WindowRect>, Optional<String>> getWindowInfo(String occurrence);
   
   Optional<OptionalEvent> typeKey(int columnCount, List<KeyModifier> modifiers);
   
   Optional<OptionalEvent> sendMouseButton(
         int eventCode, int timeout, MouseButton mouseButton, boolean mouseState, 
         List<KeyModifier> modifiers, int dialogResult, int eventId);
   
   Optional<OptionalEvent> click(
         int eventX, int eventY, Optional<MouseButton> eventButton, List<KeyModifier> modifiers);
   
   Optional<OptionalEvent> waitForScreenshot(
         Optional<WindowRect> bounds, List<String> windowTitle, int widthAdjustment, 
         Optional<PixelSignature> sizeTolerance, long marginMillis, long pixelMargin) throws IOException, TimeoutException;
   
   Optional<OptionalEvent> waitForText(String mode, boolean timestamp,
         Optional<WindowRect> shift, long startTimeout, long valueTail) throws IOException, TimeoutException;
   
   Pair<Optional<OptionalEvent>, Optional<String>> readText(Optional<String> mode, boolean timestamp,
         Optional<WindowRect> position) throws IOException;
   
   void setUser(long activeThreadCount, VirtualUser myVirtualUser);
   
   void close();

}
