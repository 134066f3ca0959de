/*
 * Static helpers that turn an action's settings map, which holds optional values under fixed keys,
 * into typed values (logon option, timeout, connection action, OCR data file and window size) and
 * that tag or check the current virtual user. The key constants and defaults are built by decode
 * as the class loads. Each getter expects its key to be in the map, even with an empty Optional,
 * since a missing entry makes get return null.
 */
package com.quavatro.citrix.config;

import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.actions.connectica.ConnectIcaParameter;
import com.quavatro.citrix.core.FileResolver;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

public class ActionSettings {

    private static final String[] keys = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    public static final String CONNECTION_KEY = decode("");
    public static final String TIMEOUT_KEY = decode("");
    public static final String ACTION_KEY = decode("");
    public static final String VALUE_KEY = decode("");
    public static final ConnectionAction defaultAction = ConnectionAction.CONNECT_AND_LOGON;

    /**
     * Rendered in List.toString form, with values in ActionOption declaration order, for example
     * "[a, b]" for two options.
     */
    public static final String allNames = Arrays.stream(ActionOption.values()).map(ActionOption::getValue).collect(Collectors.toList()).toString();

    public static final String OCR_KEY = decode("");

    public static final String WINDOW_KEY = decode("");

    public static final String VIRTUAL_USER_KEY = decode("");

    public static boolean enabled = false;

    private ActionSettings() {
        // Throwing here blocks instances even when the constructor is called by reflection.
        throw new IllegalAccessError();
    }

    /**
     * Restores a string constant masked with a repeating five-value XOR key.
     */
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            // The mask cycles every five characters, so index 7 uses 7 % 5 = 2 and is XORed with
            // 48; applying decode twice gives back the input.
            switch (index % 5) {
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Matching is exact and case-sensitive, the first option in declaration order wins, and an
     * unknown value throws IllegalArgumentException.
     */
    public static ActionOption fromValue(final String str) {
        return Arrays.stream(ActionOption.values())
                .filter(option -> matchesValue(str, option))
                .findFirst()
                .orElseThrow(IllegalArgumentException::new);
    }

    /**
     * The returned string equals the stored one, because a match needs equal values; the round
     * trip checks the value and throws if no option matches.
     */
    public static Optional<String> findLogonType(final Map<String, Optional<String>> mapping) {
        return mapping.get(keys[4])
                .map(ActionSettings::fromValue)
                .map(ActionOption::getValue);
    }

    /**
     * Without a stored value the keys[3] default is parsed, and a non-numeric value throws
     * NumberFormatException.
     */
    public static long getTimeout(final Map<String, Optional<String>> mapping) {
        return Long.parseLong(mapping.get(keys[2])
                .orElse(keys[3]));
    }

    /**
     * Enum names match case-insensitively; an empty setting or an unknown name yields
     * CONNECT_AND_LOGON.
     */
    public static ConnectionAction getConnectionAction(final Map<String, Optional<String>> mapping) {
        return mapping.get(keys[0])
                .flatMap(ActionSettings::findConnectionAction)
                .orElse(defaultAction);
    }

    private static Optional<ConnectionAction> findConnectionAction(final String name) {
        return Arrays.stream(ConnectionAction.values())
                .filter(action -> matchesName(name, action))
                .findFirst();
    }

    public static File getOcrDataFile(final Context context,
                                      final Map<String, Optional<String>> settings) {
        // An empty OCR path setting falls back to the keys[1] default before FileResolver resolves
        // it against the context.
        return FileResolver.resolveFile(context, settings.get(ConnectIcaParameter.OCR_DATA_PATH.getName()).orElse(keys[1]));
    }

    /**
     * The first two tokens become width and height of a rectangle anchored at 0,0; a token that is
     * not an integer throws NumberFormatException.
     */
    public static WindowRect parseWindowRect(final String originalValue) {
        final StringTokenizer stringTokenizer = new StringTokenizer(originalValue,
                "");
        return WindowRect.of(0, 0, Integer.parseInt(stringTokenizer.nextToken()), Integer.parseInt(stringTokenizer.nextToken()));
    }

    public static void setupVirtualUser(final Map<String, Optional<String>> settings,
                                        final Context context) {
        // Only an exact match with keys[5] tags the current virtual user; any other value, or
        // none, leaves it unchanged.
        settings.get(keys[6])
                .filter(s -> keys[5].equals(s))
                .ifPresent(value -> markVirtualUser(context, value));
    }

    public static boolean isSessionReady(final VirtualUser virtualUser) {
        // Comparing from the constant side returns false, not throwing, when the user has no value
        // under keys[7].
        return keys[8].equals(virtualUser.get(keys[7]));
    }

    private static void markVirtualUser(final Context context, final String value) {
        context.getCurrentVirtualUser().put(keys[10], keys[9]);
    }

    private static boolean matchesName(final String name, final ConnectionAction action) {
        return action.name().equalsIgnoreCase(name);
    }

    private static boolean matchesValue(final String name, final ActionOption option) {
        return option.getValue().equals(name);
    }
}
