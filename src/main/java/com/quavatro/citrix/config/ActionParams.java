/*
 * Turns the action's input map (option name to optional value) into typed settings: connect
 * timeout, connection mode, authentication flag, OCR data file and window size, and reads or
 * writes marker values on the virtual user. The string constants are built once in the static
 * initializer through decode and then only read by the methods. Absent optional values fall back
 * to keyTable entries or defaultMode. The getters call inputs.get on the option name directly, so
 * each looked-up key must be present, even if only with an empty Optional; an absent key gives
 * null and the chained call then throws NullPointerException.
 */
package com.quavatro.citrix.config;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.actions.connectica.IcaOption;
import com.quavatro.citrix.core.FileResolver;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

public class ActionParams {
	/**
	 * Constants reached by index only; their roles come from the readers: 6 default timeout, 1
	 * default OCR path, 3 and 2 input key and expected value, 4 and 5 key and value written to the
	 * user, 8 and 9 key and value checked for logon.
	 */
	private static final String[] keyTable;

	public static final String helpText;
	public static final String titleText;
	public static final String summaryText;
	/**
	 * Built with List.toString, so the text has the form "[a, b, c]" in ActionFlag declaration
	 * order.
	 */
	public static final String allFlags = Arrays.stream(ActionFlag.values())
			.map(ActionFlag::getValue)
			.collect(Collectors.toList())
			.toString();
	public static final String descriptionText;
	public static final String noteText;
	public static final String labelText;
	public static boolean enabled;
	public static final ConnectMode defaultMode;
	public static final String hintText;

	static {
		labelText = decode("");
		titleText = decode("");
		descriptionText = decode("");
		hintText = decode("");
		noteText = decode("");
		helpText = decode("");
		summaryText = decode("");
		// The entries are filled in a local array first, so the final keyTable field is assigned
		// once, only after every entry is decoded.
		final String[] table = new String[11];
		table[0] = decode("");
		table[1] = decode("");
		table[2] = decode("");
		table[3] = decode("");
		table[4] = decode("");
		table[5] = decode("");
		table[6] = decode("");
		table[7] = decode("");
		table[8] = decode("");
		table[9] = decode("");
		table[10] = decode("");
		keyTable = table;
		// Fallback used by getConnectionMode when the mode input is empty or matches no
		// ConnectMode.
		defaultMode = ConnectMode.CONNECT_AND_LOGON;
	}

	private ActionParams() {
		// Throwing here also blocks instantiation through reflection.
		throw new IllegalAccessError();
	}

	// Restores an obfuscated constant by XOR-ing each character with a rotating key.
	private static String decode(final String encoded) {
		// The key cycles with index % 5, so index 7 gives 7 % 5 = 2 and key 17. XOR is its own
		// inverse, so running the result through decode again returns the input. Interning makes
		// equal results share one instance.
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final int key;
			switch (index % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 119;
					break;
				case 2:
					key = 17;
					break;
				case 3:
					key = 122;
					break;
				default:
					key = 95;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public static ActionFlag parseAuthenticationType(final String flag) {

		// Matching is exact and case-sensitive, and the first match in declaration order wins; a
		// value that matches no flag throws IllegalArgumentException.
		return Arrays.stream(ActionFlag.values())
				.filter(x -> matchesFlag(flag, x))
				.findFirst()
				.orElseThrow(IllegalArgumentException::new);
	}

	public static long getConnectTimeout(final Map<String, Optional<String>> inputs) {
		// Long.parseLong throws NumberFormatException for a non-numeric value, whether it comes
		// from the input or from the default.
		return Long.parseLong(inputs.get(IcaOption.CONNECT_TIMEOUT_IN_MS.getName())
				.orElse(ActionParams.keyTable[6]));
	}

	public static ConnectMode getConnectionMode(final Map<String, Optional<String>> inputs) {
		// Unlike the authentication type, an unknown mode name does not fail; findMode yields
		// empty and defaultMode is used. The name is compared ignoring case.
		return inputs.get(IcaOption.CONNECTION_MODE.getName())
				.flatMap(ActionParams::findMode)
				.orElse(defaultMode);
	}

	public static void applyParams(final Map<String, Optional<String>> inputs, final Context context) {
		final String expected = ActionParams.keyTable[2];
		// The user is changed only when this input exists and equals keyTable[2] exactly; any
		// other value, or an empty one, leaves it untouched.
		inputs.get(ActionParams.keyTable[3])
				.filter(expected::equals)
				.ifPresent(o -> setUserFlag(context, o));
	}

	private static Optional<ConnectMode> findMode(final String key) {
		return Arrays.stream(ConnectMode.values())
				.filter(x -> matchesMode(key, x))
				.findFirst();
	}

	public static File getOcrDataFile(final Context context, final Map<String, Optional<String>> inputs) {
		return FileResolver.resolve(context, inputs.get(IcaOption.OCR_DATA_PATH.getName())
				.orElse(ActionParams.keyTable[1]));
	}

	public static boolean isLoggedOn(final VirtualUser user) {
		// The constant is the receiver, so a missing user value compares false instead of
		// throwing.
		return ActionParams.keyTable[9].equals(user.get(ActionParams.keyTable[8]));
	}

	private static void setUserFlag(final Context context, final String flag) {
		final VirtualUser user = context.getCurrentVirtualUser();
		// Always writes the same pair, keyTable[5] under keyTable[4], on the current virtual user.
		user.put(ActionParams.keyTable[4], ActionParams.keyTable[5]);
	}

	private static boolean matchesMode(final String key, final ConnectMode mode) {
		return mode.name()
				.equalsIgnoreCase(key);
	}

	private static boolean matchesFlag(final String flag, final ActionFlag candidate) {
		return candidate.getValue().equals(flag);
	}

	public static WindowRect parseWindowRect(final String input) {
		// Splits on whitespace: "800 600" gives WindowRect.of(0, 0, 800, 600). Tokens after the
		// second are ignored, fewer than two throw NoSuchElementException, and non-integers throw
		// NumberFormatException.
		final StringTokenizer tokenizer = new StringTokenizer(input);
		final int width = Integer.parseInt(tokenizer.nextToken());
		final int height = Integer.parseInt(tokenizer.nextToken());
		return WindowRect.of(0, 0, width, height);
	}

	public static Optional<String> getAuthenticationType(final Map<String, Optional<String>> inputs) {
		// Going through parseAuthenticationType means an unknown value throws rather than being
		// dropped, and a valid one comes back as the canonical flag value.
		return inputs.get(IcaOption.AUTHENTICATION_TYPE.getName())
				.map(ActionParams::parseAuthenticationType)
				.map(ActionFlag::getValue);
	}

}
