/*
 * Subscribes a listener to a COM object's events through com4j advise and keeps the returned
 * cookie. unregister closes the cookie, which ends the subscription.
 */
package com.quavatro.citrix.core;

import com4j.Com4jObject;
import com4j.EventCookie;

public final class ListenerRegistry {

	private final EventCookie cookie;

	private ListenerRegistry(EventCookie cookie) {
		this.cookie = cookie;
	}

	public static <T> ListenerRegistry register(Com4jObject source, Class<T> sink, T listener) {
		return new ListenerRegistry(source.advise(sink, listener));
	}

	public void unregister() {
		cookie.close();
	}
}
