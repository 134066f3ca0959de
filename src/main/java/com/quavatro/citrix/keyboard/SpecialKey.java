/*
 * Named key codes, each with a flag marking it hidden.
 */
package com.quavatro.citrix.keyboard;

public enum SpecialKey {
	KEY_BACKSPACE(0x08), KEY_TAB(0x09), KEY_ENTER(0x0D), KEY_ESCAPE(0x1B), KEY_SPACE(0x20), KEY_PAGE_UP(0x21),
	KEY_PAGE_DOWN(0x22), KEY_END(0x23), KEY_HOME(0x24), KEY_LEFT(0x25), KEY_UP(0x26), KEY_RIGHT(0x27), KEY_DOWN(0x28),
	KEY_INSERT(0x2D), KEY_DELETE(0x2E), KEY_F1(0x70), KEY_F2(0x71), KEY_F3(0x72), KEY_F4(0x73), KEY_F5(0x74),
	KEY_F6(0x75), KEY_F7(0x76), KEY_F8(0x77), KEY_F9(0x78), KEY_F10(0x79), KEY_F11(0x7A), KEY_F12(0x7B),
	/**
	 * NUMPAD_0 is the one constant flagged hidden; every other constant goes through the
	 * one-argument constructor, which sets false.
	 */
	NUMPAD_0(0x60, true);

	private final int code;
	private final boolean hidden;

	SpecialKey(int code) {
		this(code, false);
	}

	SpecialKey(int code, boolean hidden) {
		this.code = code;
		this.hidden = hidden;
	}

	public int getCode() {
		return code;
	}

	public boolean isHidden() {
		return hidden;
	}
}
