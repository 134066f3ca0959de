/*
 * Forwards each Client call unchanged to one delegate that is fixed at construction. It returns
 * the delegate's result and lets the delegate's exceptions pass through. The wrapper adds no state
 * or checks of its own, so connection, threading and lifecycle behaviour all come from the
 * delegate. Client.wrap is what creates these instances.
 */
package com.quavatro.citrix.session2;

import com.quavatro.citrix.ica.OutputMode;
import com4j.EventCookie;

final class ClientWrapper implements Client {

	/**
	 * Set once and never replaced. A null value is not rejected here, so the first forwarded call
	 * would throw NullPointerException.
	 */
	private final Client delegate;

	public ClientWrapper(Client delegate) {
		this.delegate = delegate;
	}

	@Override
	public void setSoundEnabled(boolean pVal) {
		delegate.setSoundEnabled(pVal);
	}

	@Override
	public void connect() {
		delegate.connect();
	}

	@Override
	public void disconnect() {
		delegate.disconnect();
	}

	@Override
	public String getHost() {
		return delegate.getHost();
	}

	@Override
	public void setHost(String pVal) {
		delegate.setHost(pVal);
	}

	@Override
	public void reset() {
		delegate.reset();
	}

	@Override
	public boolean isConnected() {
		return delegate.isConnected();
	}

	@Override
	public int getStatus() {
		return delegate.getStatus();
	}

	@Override
	public void setAutoReconnect(boolean pVal) {
		delegate.setAutoReconnect(pVal);
	}

	@Override
	public void setUserName(String pVal) {
		delegate.setUserName(pVal);
	}

	@Override
	public void setCompression(boolean pVal) {
		delegate.setCompression(pVal);
	}

	@Override
	public long getWindowHandle() {
		return delegate.getWindowHandle();
	}

	@Override
	public String getSessionId() {
		return delegate.getSessionId();
	}

	@Override
	public String getProperty(PropertyKey cpty) {
		return delegate.getProperty(cpty);
	}

	@Override
	public void setLogonType(String pVal) {
		delegate.setLogonType(pVal);
	}

	@Override
	public void setNonBasicLogon(boolean pVal) {
		delegate.setNonBasicLogon(pVal);
	}

	@Override
	public void setOutputMode(OutputMode vSync) {
		delegate.setOutputMode(vSync);
	}

	@Override
	public void setProperty(String nam, String val) {
		delegate.setProperty(nam, val);
	}

	@Override
	public void setEncrypted(boolean pVal) {
		delegate.setEncrypted(pVal);
	}

	@Override
	public void setWidth(int pVal) {
		delegate.setWidth(pVal);
	}

	@Override
	public void setHeight(int pVal) {
		delegate.setHeight(pVal);
	}

	@Override
	public Session getSession() {
		return delegate.getSession();
	}

	@Override
	public void close() {
		// The wrapper keeps no closed flag, so calling close or dispose more than once reaches the
		// delegate each time.
		delegate.close();
	}

	@Override
	public int sendInput(int Event, int x, int y, int wheelDelta) {
		return delegate.sendInput(Event, x, y, wheelDelta);
	}

	@Override
	public void setFullScreen(boolean pVal) {
		delegate.setFullScreen(pVal);
	}

	@Override
	public void setColorDepth(ColorDepth depth) {
		delegate.setColorDepth(depth);
	}

	@Override
	public void setServerAddress(String pVal) {
		delegate.setServerAddress(pVal);
	}

	@Override
	public void setDomain(String pVal) {
		delegate.setDomain(pVal);
	}

	@Override
	public void setUsername(String pVal) {
		delegate.setUsername(pVal);
	}

	@Override
	public void setApplication(String pVal) {
		delegate.setApplication(pVal);
	}

	@Override
	public void setClientName(String pVal) {
		delegate.setClientName(pVal);
	}

	@Override
	public <T> EventCookie advise(Class<T> eventInterface, T handler) {
		return delegate.advise(eventInterface, handler);
	}

	@Override
	public void dispose() {
		delegate.dispose();
	}

	@Override
	public String getClientVersion() {
		return delegate.getClientVersion();
	}

}
