/*
 * Declares the operations of a remote-session client: connecting and disconnecting, logon and
 * display settings, input, property access, COM event subscription and cleanup. It also provides a
 * static wrap that places any implementation behind a forwarding ClientWrapper.
 */
package com.quavatro.citrix.session2;

import com.quavatro.citrix.ica.OutputMode;
import com4j.EventCookie;

public interface Client {
	/**
	 * Returns a new ClientWrapper that passes every call on to toWrap. ClientFactory.createClient
	 * sends each instance it creates through here, so callers get the wrapper rather than the
	 * com4j proxy itself.
	 */
	public static Client wrap(Client toWrap){
		return new ClientWrapper(toWrap);
	}

	void setSoundEnabled(boolean pVal);

	void connect();

	void disconnect();

	String getHost();

	void setHost(String pVal);

	void reset();

	boolean isConnected();

	int getStatus();

	void setAutoReconnect(boolean pVal);

	void setUserName(String pVal);

	void setCompression(boolean pVal);

	long getWindowHandle();

	String getSessionId();

	String getProperty(PropertyKey cpty);

	void setLogonType(String pVal);

	void setNonBasicLogon(boolean pVal);

	void setOutputMode(OutputMode vSync);

	void setProperty(String nam, String val);

	void setEncrypted(boolean pVal);

	void setWidth(int pVal);

	void setHeight(int pVal);

	Session getSession();

	void close();

	int sendInput(int Event, int x, int y, int wheelDelta);

	void setFullScreen(boolean pVal);

	void setColorDepth(ColorDepth depth);

	void setServerAddress(String pVal);

	void setDomain(String pVal);

	void setUsername(String pVal);

	void setApplication(String pVal);

	void setClientName(String pVal);

	<T> EventCookie advise(Class<T> eventInterface, T handler);

	void dispose();

	String getClientVersion();

}
