/*
 * Single COM enum constant whose value, its ordinal, is 0.
 */
package com.quavatro.citrix.ica;

import com4j.ComEnum;

public enum OutputMode implements ComEnum {
	OutputModeNormal;

	@Override
	public int comEnumValue() {
		return ordinal();
	}
}
