/*
 * Two key actions, each tied to its int code.
 */
package com.quavatro.citrix.session;

public enum KeyAction {
	KEEP_HOLD(0x100), UNHOLD(0x101);

	private final int code;

	KeyAction(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
