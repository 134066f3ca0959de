/*
 * Connection modes. ConnectIcaEngine hands LOGON over to ConnectAction.
 */
package com.quavatro.citrix.config;

public enum ConnectMode {
	CONNECT_AND_LOGON, CONNECT, LOGON
}
