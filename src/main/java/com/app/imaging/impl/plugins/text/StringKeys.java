/*
 * Looks up localized strings through I18NImpl, using a key built once when the class loads.
 */
package com.app.imaging.impl.plugins.text;

import com.github.jaiimageio.impl.common.I18NImpl;

final class StringKeys extends I18NImpl {
	private static final String key;

	/**
	 * Passes the caller's text together with key to I18NImpl.getString.
	 */
	static String resolve(String str) {
		return I18NImpl.getString(key, str);
	}

	StringKeys() {
	}

	static {
		// decodes the XOR-masked key
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int mask;
			// The mask repeats every five characters, selected by i % 5.
			switch (i % 5) {
			case 0:
				mask = 126;
				break;
			case 1:
				mask = 67;
				break;
			case 2:
				mask = 55;
				break;
			case 3:
				mask = 75;
				break;
			default:
				mask = 101;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		key = new String(chars).intern();
	}
}
