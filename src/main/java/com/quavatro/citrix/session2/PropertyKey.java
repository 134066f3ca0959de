/*
 * The COM value is the ordinal: server 0, domain 1, username 2.
 */
package com.quavatro.citrix.session2;

import com4j.ComEnum;

public enum PropertyKey implements ComEnum {
	SessionServer, SessionDomain, SessionUsername;

	@Override
	public int comEnumValue() {
		return ordinal();
	}
}
