/*
 * Waits until a given text shows on the session screen, optionally limited to a window found by
 * name, a rectangle, or both. execute finds the named window through the engine's panel and parses
 * the rectangle option. It merges the two into one absolute region, stores it in
 * currentWindowRect, then has the engine poll for the text with the given delay and timeout. The
 * wait's outcome becomes an OK result, an error result, or null when the operation was
 * interrupted. All user-facing texts come from the messages table, which the static block fills
 * when the class loads.
 */
package com.quavatro.citrix.actions.textwait;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowRectUtil;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.tuple.Pair;

/**
 * This is the implementation of the Action which will be executed by the NeoLoad User.
 * It must implement the {@link ActionEngine} interface
 */
public class TextWaitAction extends CitrixEngineBase<CitrixEngine> implements ActionEngine {
    /**
     * Returns the TextWaitOption constants as the options this action declares.
     */
    @Override
    protected Option[] getOptions() {
        return TextWaitOption.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine citrixEngine, final Map<String, Optional<String>> parsedArgs) {
        // first we need to retrieve the parameters given by the user
        final Optional<String> windowNameOption = parsedArgs.get(TextWaitOption.WINDOW_NAME.getName());

        // Stays null when no window name is given, so Optional.ofNullable later passes an empty
        // window to the rectangle computation.
        WindowRect foundWindowRect = null;
        Optional<WindowRect> windowRect = Optional.empty();
        if (windowNameOption.isPresent()) {
            // we need to find the window with the window name given in parameter
            final WindowMatcher windowMatcher = WindowMatcher.from(windowNameOption.get(), Optional.empty());
            // Only the rectangle half of the matched pair is used; the string half is dropped.
            Optional<Pair<WindowRect, String>> topWindowRect = citrixEngine.getPanel().findWindow(windowMatcher);
            Optional<WindowRect> matchedWindowRect = topWindowRect.map(Pair::getLeft);
            if (matchedWindowRect.isPresent()) {
                foundWindowRect = matchedWindowRect.get();
            } else {
                // A named window that cannot be found ends the action at once, before the
                // rectangle option is even parsed.
                return ResultFactory.newErrorResult(context, messages[3],
                        messages[7] + windowNameOption.get());
            }
            // The guard avoids building the concatenated debug text when debug logging is off.
            if (context.getLogger().isDebugEnabled()) {
                context.getLogger().debug(messages[10] + windowNameOption.get() + messages[1] + foundWindowRect);
            }
        }
        // next we search the Window rectangle
        final Optional<String> windowRectOption = parsedArgs.get(TextWaitOption.WINDOW_RECT.getName());
        try {
            // Parsing runs only when the option is present; a malformed string makes
            // parseFromString throw IllegalArgumentException, which becomes an error naming the
            // option and the raw value.
            windowRect = windowRectOption.map(WindowRect::parseFromString);
        } catch (IllegalArgumentException ex) {
            return ResultFactory.newErrorResult(context, messages[15],
                    TextWaitOption.WINDOW_RECT.getName() + messages[5] + windowRectOption.orElse(""));
        }

        // The merged region replaces windowRect for the wait and is also kept in
        // currentWindowRect, which is null when the region is empty.
        windowRect = WindowRectUtil.computeAbsoluteWindowRect(Optional.ofNullable(foundWindowRect), windowRect, context.getLogger());
        currentWindowRect = windowRect.orElse(null);

        // retrieve other parameters
        final String pollingDelayStr = parsedArgs.get(TextWaitOption.POLLING_DELAY_IN_MS.getName()).get();
        final String timeoutStr = parsedArgs.get(TextWaitOption.WAIT_TIMEOUT_IN_MS.getName()).get();
        final String text = parsedArgs.get(TextWaitOption.TEXT.getName()).get();
        final String inverseColorStr = parsedArgs.get(TextWaitOption.INVERSE_COLOR.getName()).get();

        // A non-numeric delay or timeout throws NumberFormatException, which is not caught here;
        // parseBoolean gives true only for "true" in any case, and false for anything else.
        final long pollingDelay = Long.parseLong(pollingDelayStr);
        final long timeout = Long.parseLong(timeoutStr);
        final boolean inverseColor = Boolean.parseBoolean(inverseColorStr);

        try {
            // now we can call our service to find the text
            final Optional<OptionalEvent> event = citrixEngine.waitForText(text, inverseColor, windowRect, pollingDelay, timeout);

            // finally we can return the result
            if (event.isPresent()) {
                // An interrupted wait returns null instead of a result.
                if (event.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
                    return null;
                }
                if (event.get().matches(OperationEvent.NEOLOAD_OPERATION_TIMEOUT)) {
                    return ResultFactory.newErrorResult(context, messages[6], messages[9] + text);
                }
                // Any event other than interruption or timeout is reported with the event itself
                // appended to the message.
                return ResultFactory.newErrorResult(context, messages[11],
                        messages[12] + text + messages[14] + event.get());
            }
            // An empty Optional from waitForText is treated as the text having been found.
            return ResultFactory.newOkResult(context, messages[0] + text);
        } catch (TimeoutException temex) {
            // A TimeoutException thrown by waitForText is reported apart from the timeout event,
            // with its own message appended.
            return ResultFactory.newErrorResult(context, messages[13], messages[4] + temex.getMessage());
        } catch (final IOException e) {
            return ResultFactory.newErrorResult(context, messages[2], messages[8], e);
        }
    }


    private static final String[] messages;

    /**
     * This field and the four after it take decoded entries 0 to 4, in the order constantFive,
     * constantThree, constantTwo, constantOne, constantFour.
     */
    private static final String constantOne;

    private static final String constantTwo;

    private static final String constantThree;

    private static final String constantFour;

    private static final String constantFive;


    // the texts are stored XOR-scrambled and restored when the class is loaded
    static {
        final String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        final String[] decoded = new String[encoded.length];
        // Each entry is restored on its own, and its key restarts at position 0; for position 7, 7
        // % 5 = 2 selects the third key, the same key as position 2.
        for (int entry = 0; entry < encoded.length; entry++) {
            final char[] chars = encoded[entry].toCharArray();
            final int length = chars.length;
            int index = 0;
            while (index < length) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 15;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 31;
                        break;
                    default:
                        key = 71;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            // Interning makes equal restored texts share one String instance.
            decoded[entry] = new String(chars).intern();
        }

        constantFive = decoded[0];
        constantThree = decoded[1];
        constantTwo = decoded[2];
        constantOne = decoded[3];
        constantFour = decoded[4];

        // The 21 entries split into 5 constants and 16 messages; copying from offset 5 fills all
        // 16 slots and ends exactly at entry 20.
        final String[] table = new String[16];
        System.arraycopy(decoded, 5, table, 0, table.length);
        messages = table;
    }
}
