/*
 * Runs a wait-for-window step. It turns parsed option strings into a window name, an event type,
 * an optional rectangle and a timeout, asks the engine to wait, and maps the outcome to a sample
 * result. An empty wait outcome counts as success, an interrupted wait yields no result, and a
 * timeout is split by whether the engine reports a failed open. Result titles and texts come from
 * the shared messages table.
 */
package com.quavatro.citrix.actions.windowwait;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.window.events.WindowEventType;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

public class WindowWaitAction extends CitrixEngineBase<CitrixEngine> implements ActionEngine {
    /**
     * Fifteen strings decoded once at class load; execute picks them by index as titles and text
     * fragments of its results.
     */
    private static final String[] messages = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Reverses the rotating XOR key applied to the string constants.
     */
    private static String decode(final String encoded) {
        // Works on a char copy and picks one of five key values by index modulo 5, so index 7 uses
        // the third key; interning lets equal decoded strings share one instance.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, final Map<String, Optional<String>> parsedOptions) {
        final String windowName = parsedOptions.get(WindowWaitParameter.WINDOW_NAME.getName()).get();
        // Trimming and uppercasing make the enum lookup case-insensitive, so " foo " is looked up
        // as "FOO".
        final String windowEventNameInput = parsedOptions.get(WindowWaitParameter.WINDOW_EVENT.getName()).get().trim().toUpperCase();
        final WindowEventType windowEventType;
        try {
            windowEventType = WindowEventType.valueOf(windowEventNameInput);
        } catch (IllegalArgumentException e) {
            // The error text appends every enum constant so the accepted values are visible next
            // to the rejected input.
            return ResultFactory.newErrorResult(context, messages[11], WindowWaitParameter.WINDOW_EVENT.getName() + messages[4] + windowEventNameInput + messages[5] + Arrays.toString(WindowEventType.values()));
        }
        final Optional<String> windowRectInput = parsedOptions.get(WindowWaitParameter.WINDOW_RECT.getName());
        final Optional<WindowRect> windowRectOptional;
        try {
            // Parsing runs only when a rectangle was supplied; an absent option stays empty and is
            // passed to the engine as such.
            windowRectOptional = windowRectInput.map(WindowRect::parseFromString);
        } catch (IllegalArgumentException iae) {
            return ResultFactory.newErrorResult(context, messages[8], WindowWaitParameter.WINDOW_RECT.getName() + messages[10] + windowRectInput.orElse(""));
        }
        final long timeoutMs = Long.parseLong(parsedOptions.get(WindowWaitParameter.WAIT_TIMEOUT_IN_MS.getName()).get());

        // An empty Optional means the wait succeeded; a present event describes why it did not.
        final Optional<OptionalEvent> wait = engine.waitForWindow(windowName, windowEventType, windowRectOptional, timeoutMs);
        if (!wait.isPresent()) {
            // The timeout is recorded against the current virtual user only on the success path.
            engine.setUser(timeoutMs, context.getCurrentVirtualUser());
            return ResultFactory.newOkResult(context, messages[12] + windowName);
        }

        // An interrupted wait produces no sample result.
        if (wait.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
            return null;
        }
        // Any event other than a timeout is reported with the event itself appended.
        if (!wait.get().matches(OperationEvent.NEOLOAD_OPERATION_TIMEOUT)) {
            return ResultFactory.newErrorResult(context, messages[3], messages[14] + windowName + messages[9] + wait.get());
        }
        // A timeout is reported one of two ways depending on whether the engine flags a failed
        // open; only the second names the engine.
        if (!engine.isOpenFailed()) {
            return ResultFactory.newErrorResult(context, messages[0], messages[13] + windowName + messages[7]);
        }
        return ResultFactory.newErrorResult(context, messages[2], messages[1] + windowName + messages[6] + engine.getName());
    }

    @Override
    protected Option[] getOptions() {
        // The parameter enum supplies the option definitions this action accepts.
        return WindowWaitParameter.values();
    }
}
