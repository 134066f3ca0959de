/*
 * Adds to CitrixSessionApi one call that records a design action with its parameters, screenshot
 * bytes and optional window title.
 */
package com.quavatro.citrix.session;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;
import java.util.Optional;

public interface SessionFacade extends CitrixSessionApi {

   void addDesignAction(long eventId, String eventType, List<ActionParameter> properties, byte[] screenshot,
         Optional<String> windowTitle);
}
