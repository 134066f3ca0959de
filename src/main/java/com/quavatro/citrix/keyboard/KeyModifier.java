/*
 * Maps the three modifier keys to a generic key code, left and right variant codes, and a bit
 * mask, and converts from a key code or a mask back to modifiers.
 */
package com.quavatro.citrix.keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public enum KeyModifier {
	MODIFIER_SHIFT(0x10, 1, 0xA0, 0xA1), MODIFIER_CTRL(0x11, 2, 0xA2, 0xA3), MODIFIER_ALT(0x12, 4, 0xA4, 0xA5);

	private final int code;
	private final int mask;
	private final int leftCode;
	private final int rightCode;

	KeyModifier(int code, int mask, int leftCode, int rightCode) {
		this.code = code;
		this.mask = mask;
		this.leftCode = leftCode;
		this.rightCode = rightCode;
	}

	public int getCode() {
		return code;
	}

	public int getMask() {
		return mask;
	}

	/**
	 * Any of a modifier's three codes matches: 0xA3 gives MODIFIER_CTRL, and a code matching none
	 * gives an empty Optional.
	 */
	public static Optional<KeyModifier> fromKeyCode(int keyCode) {
		for (KeyModifier modifier : values()) {
			if (keyCode == modifier.code || keyCode == modifier.leftCode || keyCode == modifier.rightCode) {
				return Optional.of(modifier);
			}
		}
		return Optional.empty();
	}

	/**
	 * Collects each modifier whose bit is set, in declaration order: mask 5 gives SHIFT then ALT,
	 * 0 gives an empty list, and other bits are ignored.
	 */
	public static List<KeyModifier> fromMask(int mask) {
		List<KeyModifier> modifiers = new ArrayList<>();
		for (KeyModifier modifier : values()) {
			if ((mask & modifier.mask) != 0) {
				modifiers.add(modifier);
			}
		}
		return modifiers;
	}
}
