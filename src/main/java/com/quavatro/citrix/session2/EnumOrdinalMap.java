/*
 * Maps ComHandle ordinals to switch indices: FROM_22_9 becomes 1, FROM_22_12 becomes 2, and every
 * other constant stays 0.
 */
package com.quavatro.citrix.session2;

class EnumOrdinalMap {
	final static int[] ordinalMap = new int[ComHandle.values().length];
	static {
		try {
			ordinalMap[ComHandle.FROM_22_9.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			ordinalMap[ComHandle.FROM_22_12.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}
}
