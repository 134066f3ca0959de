/*
 * Extends the session API with window waits and lookups, key and mouse input, screenshot matching
 * against hashes within a tolerance, and finding or reading text in an optional region. Most
 * operations report through an Optional<OptionalEvent>. The polling waits take both a delay and a
 * timeout and declare TimeoutException alongside IOException.
 */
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
         WindowEventType eventType, Optional<WindowRect> region, long timeout);
   
   /**
    * Returns three independent Optionals, so a caller must check each part separately.
    */
   Triple<Optional<OptionalEvent>, Optional<WindowRect>, Optional<String>> getWindowInfo(String windowTitle);
   
   Optional<OptionalEvent> typeKey(int keyCode, List<KeyModifier> modifiers);
   
   Optional<OptionalEvent> sendMouseButton(
         int x, int y, MouseButton mouseButton, boolean down, 
         List<KeyModifier> modifiers, int unusedX, int unusedY);
   
   Optional<OptionalEvent> click(
         int x, int y, Optional<MouseButton> button, List<KeyModifier> modifiers);
   
   Optional<OptionalEvent> waitForScreenshot(
         Optional<WindowRect> region, List<String> hashes, int tolerance, 
         Optional<PixelSignature> signature, long pollingDelay, long timeout) throws IOException, TimeoutException;
   
   Optional<OptionalEvent> waitForText(String text, boolean inverseColor,
         Optional<WindowRect> region, long pollingDelay, long timeout) throws IOException, TimeoutException;
   
   /**
    * Pairs the optional event with the optional text that was read, letting both be present,
    * either, or neither.
    */
   Pair<Optional<OptionalEvent>, Optional<String>> readText(Optional<String> variableName, boolean inverseColor,
         Optional<WindowRect> region) throws IOException;
   
   void setUser(long timeout, VirtualUser virtualUser);
   
   void close();

}
