/*
 * Two flag values, each of whose value text is the constant's own name.
 */
package com.quavatro.citrix.config;

public enum ActionFlag {
	BASIC, INTEGRATED;

	public String getValue() {
		return name();
	}
}
