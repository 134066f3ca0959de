/*
 * Color depths passed to COM, each constant mapping to its own value: 1, 2, 4 or 8.
 */
package com.quavatro.citrix.session2;

import com4j.ComEnum;

public enum ColorDepth implements ComEnum {
	COLOR_16(1), COLOR_256(2), COLOR_16_BIT(4), COLOR_24_BIT(8);

	private final int value;

	ColorDepth(int value) {
		this.value = value;
	}

	@Override
	public int comEnumValue() {
		return value;
	}
}
