/*
 * Expands ${name} references in a string using the usercontext map, and resolves nested references
 * such as ${a${b}} inner first, so the inner value becomes part of the outer name. A small state
 * machine walks the characters after the first '$'. A stack keeps the partly read outer names
 * while an inner name is read. Names left open at the end are written back through decodedStrings,
 * and names not found in the map are written back through parseVariable.
 */
package com.quavatro.citrix.recorder;

import java.util.Map;
import java.util.Stack;

public class StandaloneVariablesParser {
	public static final int CONTINUE = 1;
	public static final int ON_DOLLAR = 2;
	public static final int EDIT_VAR = 4;

	/**
	 * Has only static members, so it is never instantiated.
	 */
	private StandaloneVariablesParser() {}

	public static String parse(final Map<String, String> usercontext, final String input) {
		if (input == null) {
			return null;
		}
		// With no '$' the input is returned as is; a null input returns null.
		final int idx = input.indexOf('$');
		if (idx == -1) {
			return input;
		}

		// The text before the first '$' is copied unchanged, and the scan starts at that '$'.
		final StringBuilder builder = new StringBuilder(input.substring(0, idx));
		int state = CONTINUE;

		final int length = input.length();
		int position = idx;

		final char[] inputChars = input.toCharArray();
		final Stack<StringBuilder> stack = new Stack<>();
		StringBuilder currentVarName = null;
		// Counts the '{' still open; it returns to zero only when every one has been closed.
		int openBrackets = 0;
		while (position < length) {
			switch (state) {
			case ON_DOLLAR:
				final char afterDollar = inputChars[position];
				if (afterDollar == '{') {
					state = EDIT_VAR;
					openBrackets++;
					if (currentVarName == null) {//First '{'
						currentVarName = new StringBuilder();
					} else {
						stack.push(currentVarName);
						currentVarName = new StringBuilder();
					}
					break;
				} else {
					state = CONTINUE;
					if (openBrackets == 0) {// If there is no pending '{'
						builder.append('$');
					} else {
						// Inside a variable name, a '$' not followed by '{' is dropped along with the next character
						state = EDIT_VAR;
						break;
					}
				}
			// ON_DOLLAR falls through to here with no break when a '$' outside a variable is not
			// followed by '{', so the current character still gets normal handling: "a$b" gives
			// 'a', then '$', then 'b', so "a$b".
			case CONTINUE:
				final char c = inputChars[position];

				if (c == '$') {
					state = ON_DOLLAR;
					break;
				} else {
					builder.append(inputChars[position]);
					state = CONTINUE;
				}
				break;
			case EDIT_VAR:
				final char inVarChar = inputChars[position];

				if (inVarChar == '$') {
					state = ON_DOLLAR;
				} else if (inVarChar == '}') {
					final String value;

					if (currentVarName == null) {
						value = "";
					} else {
						value = currentVarName.toString();
					}

					if (!stack.empty()) {
						final String variableValue = parseVariable(usercontext, value);
						final StringBuilder newVarName = stack.pop();
						newVarName.append(variableValue);
						currentVarName = newVarName;
					} else {
						builder.append(parseVariable(usercontext, value));
						currentVarName = null;
					}
					// Trace with map {b=x, ax=V} on "${a${b}}": the first '}' resolves "b" to "x"
					// and appends it to the popped "a", giving "ax". The count drops from 2 to 1.
					// The second '}' writes "V" and the count drops to 0, so the state is
					// CONTINUE.
					state = (--openBrackets == 0) ? CONTINUE : EDIT_VAR;
				} else {
					if (currentVarName != null) {
						currentVarName.append(inputChars[position]);
					}
					state = EDIT_VAR;
				}
			}
			position++;
		}
		// After the input ends, each outer name still open is appended after decodedStrings[1],
		// with the stack's oldest entry first.
		for (final StringBuilder pending : stack) {
			builder.append(decodedStrings[1]);
			builder.append(pending);
		}
		if (state == EDIT_VAR) {
			builder.append(decodedStrings[2]);
			builder.append(currentVarName);
		} else if (state == ON_DOLLAR && currentVarName != null) {
			builder.append(decodedStrings[2]);
			builder.append(currentVarName);
		}
		// A '$' that was the last character has not been written yet, so it is added here.
		switch (state) {
		case ON_DOLLAR:
			builder.append('$');
		}
		return builder.toString();
	}

	/**
	 * A name found in the map yields its value; any other name yields decodedStrings[0] + name +
	 * "}".
	 */
	private static String parseVariable(final Map<String, String> usercontext, final String input) {
		final String variableValue = usercontext.get(input);
		if (variableValue == null) {
			return decodedStrings[0] + input + "}";
		} else {
			return variableValue;
		}
	}

	private static final String[] decodedStrings;

	static {
		// Each pass XORs the characters of s with the key 105, 3, 125, 3, 83, chosen by position
		// mod 5. States -1, 0 and 1 store the results in slots 0, 1 and 2, and the last state
		// leaves the loop.
		final String[] result = new String[3];
		int i = 0;
		String s = "";
		int state = -1;
		decode:
		while (true) {
			final char[] chars = s.toCharArray();
			final int length = chars.length;
			int j = 0;
			while (j < length) {
				final char c = chars[j];
				int xor;
				switch (j % 5) {
				case 0:
					xor = 105;
					break;
				case 1:
					xor = 3;
					break;
				case 2:
					xor = 125;
					break;
				case 3:
					xor = 3;
					break;
				default:
					xor = 83;
					break;
				}
				chars[j] = (char)(c ^ xor);
				j++;
			}

			final String value = new String(chars).intern();

			switch (state) {
			case -1:
				result[i] = value;
				i = 1;
				s = "";
				state = 0;
				break;
			case 0:
				result[i] = value;
				i = 2;
				s = "";
				state = 1;
				break;
			case 1:
				result[i] = value;
				break decode;
			}
		}
		decodedStrings = result;
	}
}
