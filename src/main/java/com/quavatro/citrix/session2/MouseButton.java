/*
 * Mouse buttons passed to COM as the values 1, 2 and 4 for left, right and middle.
 */
package com.quavatro.citrix.session2;

import com4j.ComEnum;

public enum MouseButton implements ComEnum {
	MouseButtonLeft(1), MouseButtonRight(2), MouseButtonMiddle(4);

	private final int value;

	MouseButton(int value) {
		this.value = value;
	}

	@Override
	public int comEnumValue() {
		return value;
	}
}
