/*
 * Waits until a screen region of a Citrix session matches one of several expected hashes, then
 * turns the outcome into a sample result. execute reads the parsed options in turn: hashes,
 * tolerance level, optional pixel signature, optional window name and region, polling delay and
 * timeout. A bad value in any option that is checked ends the call early with an error result. The
 * window found by name and the parsed region are combined into one absolute region, which is
 * stored in an inherited field and passed to the engine's wait. All user-facing text comes from
 * the messages table, which the static initializer fills before any call.
 */
package com.quavatro.citrix.actions.screenshotwait;

import com.google.common.collect.ImmutableList;
import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.screenshot.ScreenshotToleranceLevel;
import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowRectUtil;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.capture.PixelSignature;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class ScreenshotWaitAction extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

    /**
     * Options are read in a fixed order, so the first failing check decides which error is
     * reported; for example, a bad tolerance level is reported even when the window name would
     * also fail.
     */
    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, Map<String, Optional<String>> parsedArgs) {
        // An absent hash option gives an empty list, which is still passed on to the engine's
        // wait.
        final List<String> hashes = tokenize(parsedArgs.get(ScreenshotWaitOptions.CITRIX_HASHES.getName()));

        final String toleranceLevelStr = parsedArgs.get(ScreenshotWaitOptions.TOLERANCE_LEVEL.getName()).get();
        final Optional<ScreenshotToleranceLevel> toleranceLevelOpt = ScreenshotToleranceLevel.fromStr(toleranceLevelStr);
        if (!toleranceLevelOpt.isPresent()) {
            // The error detail lists every accepted tolerance string, built from all values of the
            // enum.
            return ResultFactory.newErrorResult(context, messages[4], messages[1] + toleranceLevelStr + messages[10] +
                    ImmutableList.copyOf(ScreenshotToleranceLevel.values()).stream().map(ScreenshotToleranceLevel::getStr).collect(Collectors.toList()));
        }
        final Optional<String> pixelSignatureStrOpt = parsedArgs.get(ScreenshotWaitOptions.TOLERANCE_DATA.getName());
        Optional<PixelSignature> pixelSignature;
        try {
            // With no tolerance data the wait gets an empty signature instead of failing. Only a
            // deserialization IOException is turned into an error result here.
            pixelSignature = pixelSignatureStrOpt.isPresent() ? Optional.of(PixelSignature.deserialize(pixelSignatureStrOpt.get())) : Optional.empty();
        } catch (final IOException exception) {
            return ResultFactory.newErrorResult(context, messages[8], messages[19] + exception.getMessage());
        }

        Optional<WindowRect> windowRectOptional = Optional.empty();

        final Optional<String> windowNameOpt = parsedArgs.get(ScreenshotWaitOptions.WINDOW_NAME.getName());

        if (windowNameOpt.isPresent()) {
            // The window is matched by name alone, with no second criterion.
            final WindowMatcher matcher = WindowMatcher.from(windowNameOpt.get(), Optional.empty());
            // Only the rectangle, the left part of the pair returned by the search, is kept.
            final Optional<WindowRect> foundWindowRect = engine.getPanel().findWindow(matcher)
                    .map(Pair::getLeft);
            if (foundWindowRect.isPresent()) {
                windowRectOptional = foundWindowRect;
                final Logger logger = context.getLogger();
                if (logger.isDebugEnabled()) {
                    logger.debug(messages[13] + windowNameOpt.get() + messages[2] + foundWindowRect.get());

                }
            } else {
                // A window name that is given but not found is an error, not a fall back to the
                // whole screen.
                return ResultFactory.newErrorResult(context, messages[17], messages[7] + windowNameOpt.get());
            }
        }

        Optional<String> windowRectStrOpt = parsedArgs.get(ScreenshotWaitOptions.WINDOW_RECT.getName());
        Optional<WindowRect> windowRectOpt;
        try {
            // parseFromString runs only when a region string is present. Its
            // IllegalArgumentException is caught so that the error can echo the raw text.
            windowRectOpt = windowRectStrOpt.map(WindowRect::parseFromString);
        } catch (final IllegalArgumentException exception) {
            return ResultFactory.newErrorResult(context, messages[9],
                    ScreenshotWaitOptions.WINDOW_RECT.getName() + messages[3] + windowRectStrOpt.orElse(""));
        }

        final Optional<WindowRect> absoluteRect = WindowRectUtil.computeAbsoluteWindowRect(windowRectOptional, windowRectOpt, context.getLogger());
        // The inherited field is set before waiting, and is null when neither a window nor a
        // region produced an absolute rectangle.
        currentWindowRect = absoluteRect.orElse(null);

        long pollingDelay = Long.parseLong(parsedArgs.get(ScreenshotWaitOptions.POLLING_DELAY_IN_MS.getName()).get());
        long timeout = Long.parseLong(parsedArgs.get(ScreenshotWaitOptions.WAIT_TIMEOUT_IN_MS.getName()).get());
        try {
            // The tolerance is passed to the engine as a percentage taken from the chosen level,
            // together with the delay and timeout in milliseconds.
            final Optional<OptionalEvent> waitResult = engine.waitForScreenshot(absoluteRect, hashes, toleranceLevelOpt.get().getPercent(), pixelSignature, pollingDelay, timeout);
            // No event means the screenshot matched
            if (!waitResult.isPresent()) {
                return ResultFactory.newOkResult(context, messages[11]);
            } else {
                // An interrupted wait returns no result object rather than an error.
                if (waitResult.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
                    return null;
                } else {
                    if (waitResult.get().matches(OperationEvent.NEOLOAD_OPERATION_TIMEOUT)) {
                        return ResultFactory.newErrorResult(context, messages[18], messages[5]);
                    }
                }
                // Any event other than interruption or timeout is reported with the event itself
                // in the detail text.
                return ResultFactory.newErrorResult(context, messages[16], messages[12] + waitResult.get());
            }
        } catch (final TimeoutException e) {
            // A TimeoutException thrown by the wait gets its own error, separate from the timeout
            // event handled above.
            return ResultFactory.newErrorResult(context, messages[6], messages[0] + e.getMessage());
        } catch (final IOException e) {
            return ResultFactory.newErrorResult(context, messages[14], messages[15], e);
        }
    }

    /**
     * Splits the input string into tokens with a StringTokenizer.
     * An absent value gives an empty list.
     */
    private List<String> tokenize(final Optional<String> textOpt) {
        if (!textOpt.isPresent()) {
            return ImmutableList.of();
        }

        // The default delimiters are space, tab, newline, carriage return and form feed, so "a1
        // b2\tc3" gives [a1, b2, c3]. A blank string gives an empty list.
        final StringTokenizer tokenizer = new StringTokenizer(textOpt.get());

        List<String> result = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }

        // The list returned here is mutable, while the absent case returns an immutable empty
        // list.
        return result;
    }

    @Override
    protected Option[] getOptions() {
        return ScreenshotWaitOptions.values();
    }

    private static final String spareTitle;
    private static final String spareMessage;
    private static final String spareDetail;
    private static final String spareLabel;
    private static final String spareNote;
    private static final String spareHint;
    private static final String spareText;
    private final static String[] messages;

    static {
        spareMessage = decode("");
        spareTitle = decode("");
        spareLabel = decode("");
        spareNote = decode("");
        spareHint = decode("");
        spareDetail = decode("");
        spareText = decode("");
        // The table has twenty entries, indexed 0 to 19 by execute, so adding a message means
        // extending this array.
        messages = new String[] {
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * Reverses the XOR encoding of the string constants, using a five-value key cycled over the characters.
     */
    private static String decode(final String encoded) {
        // The array from toCharArray is changed in place, so the input string itself is never
        // modified.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int key;
            // The key depends on the position modulo 5. For example, indices 0 and 5 both use 104,
            // and index 7 uses 86.
            switch (index % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 109;
                    break;
            }
            // XOR with the same key restores the original character, so the same routine both
            // encodes and decodes.
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern returns the shared canonical instance, so equal decoded constants are one object.
        return new String(chars).intern();
    }

}
