/*
 * Callbacks for three kinds of connection event, each identified by an event id.
 */
package com.quavatro.citrix.events;

public interface ConnectionListener {

   void eventConnectAndLogon(long eventId);

   void eventConnect(long eventId);

   void eventLogon(long eventId);
}
