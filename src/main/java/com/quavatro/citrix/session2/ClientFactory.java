/*
 * Creates COM-backed clients through com4j and wraps each one with Client.wrap. The static
 * initializer fills progIds once, when the class loads. createClient and createComObject then only
 * index into that array, so they rely on it holding four entries.
 */
package com.quavatro.citrix.session2;

import com4j.COM4J;
import com4j.Com4jObject;

public abstract class ClientFactory {
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private ClientFactory() {
	}

	private static final String spareString;
	private static final String[] progIds;
	static {
		String[] decoded = decodeStrings();
		spareString = decoded[0];
		progIds = new String[] { decoded[1], decoded[2], decoded[3], decoded[4] };
	}

	/*
	 * Strings are stored XOR-encoded with a five-value repeating key.
	 */
	private static String[] decodeStrings() {
		String[] encoded = new String[] { "", "", "", "", "" };
		String[] temp = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] ^= (char) (j)
						% 5 == 0 ? 127 : (j) % 5 == 1 ? 81 : (j) % 5 == 2 ? 33
						: (j) % 5 == 3 ? 33 : 31;
			}
			temp[i] = new String(chars).intern();
		}
		return temp;
	}

	public static Client createClient(ComHandle version) {
		Client client;
		// FROM_22_9 selects LegacyClient with progIds[2], FROM_22_12 selects CitrixClient with
		// progIds[1], and any other value falls through to CitrixClient with progIds[0]. A null
		// version throws NullPointerException at the switch.
		switch (version) {
		case FROM_22_9:
			client = COM4J
					.createInstance(LegacyClient.class, progIds[2]);
			break;
		case FROM_22_12:
			client = COM4J.createInstance(CitrixClient.class, progIds[1]);
			break;
		default:
			client = COM4J.createInstance(CitrixClient.class, progIds[0]);
			break;
		}
		return Client.wrap(client);
	}

	public static Com4jObject createComObject() {
		// Returns an untyped Com4jObject for progIds[3], not wrapped as a Client.
		return COM4J.createInstance(Com4jObject.class, progIds[3]);
	}
}
