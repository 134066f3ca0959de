/*
 * Builds one string when the class loads by XOR-ing each character with one of five keys picked by
 * its position mod 5, then uses that string to look up messages by key.
 */
package com.lanvitec.core.codec.formats.tiled;

import com.github.jaiimageio.impl.common.I18NImpl;

final class StringDecryptor extends I18NImpl {
	private final static String message;
	
	static {
		final char[] encrypted = "".toCharArray();

		for (int i = 0; i < encrypted.length; i++) {
			switch (i % 5) {
				case 0: { encrypted[i] ^= (char)118; break; }
				case 1: { encrypted[i] ^= (char)90; break; }
				case 2: { encrypted[i] ^= (char)109; break; }
				case 3: { encrypted[i] ^= (char)28; break; }
				default: { encrypted[i] ^= (char)94; break; }
			}
		}

		message = new String(encrypted).intern();
	}
	
	/**
	 * The lookup is done by the inherited getString, which receives the decoded string together
	 * with the caller's key.
	 */
	static String decode(final String k) {
		return getString(message, k);
	}
}
