/*
 * Runs the text-get action on a Citrix session. It optionally finds a named window to act as a
 * parent, parses an optional rectangle, combines the two into one region, and asks the session
 * engine to read text there. It then stores the text in a variable if one was named and wraps the
 * outcome in an XML SampleResult. It returns early with an error result for an unmatched window,
 * an unparseable rectangle, a read error reported by the engine, or an IOException. Each run that
 * gets past rectangle parsing overwrites the superclass field currentWindowRect with the computed
 * region.
 */
package com.quavatro.citrix.actions.textget;

import com.google.common.base.Strings;
import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.result.XMLResultWriter;
import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowRectUtil;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.tuple.Pair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CitrixTextGetEngine extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

        /**
         * This engine's option set is the whole TextGetParameter enum, the same one the action
         * uses for its defaults and description.
         */
        @Override
        protected Option[] getOptions() {
            return TextGetParameter.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, final Map<String, Optional<String>> parsedArgs) {
        final SampleResult sampleResult;

        // The parent rectangle stays empty unless a window name is given and that window is found.
        Optional<WindowRect> parentWindowRect = Optional.empty();
        final Optional<String> windowName = parsedArgs.get(TextGetParameter.WINDOW_NAME.getName());

        if(windowName.isPresent()) {
            final WindowMatcher windowMatcher = WindowMatcher.from(windowName.get(), Optional.empty());
            // findWindow yields an optional pair, and only its left side, the window's rectangle,
            // is kept.
            final Optional<WindowRect> matchedWindowRect = engine.getPanel().findWindow(windowMatcher)
                    .map(Pair::getLeft);
            if(!matchedWindowRect.isPresent()) {
                // An unmatched name ends the call here, so neither the rectangle argument nor
                // currentWindowRect is touched.
                return ResultFactory.newErrorResult(context, messages[1], WINDOW_NOT_FOUND + windowName.get());
            }
            parentWindowRect = matchedWindowRect;
            // The guard skips building the message string when debug logging is off.
            if(context.getLogger().isDebugEnabled()) {
                context.getLogger().debug(messages[9] + windowName.get() + messages[4] + matchedWindowRect.get());
            }
        }

        final Optional<String> windowRectStr = parsedArgs.get(TextGetParameter.WINDOW_RECT.getName());
        final Optional<WindowRect> windowRect;
        try {
            // Parsing runs only when a rectangle string was supplied. An IllegalArgumentException
            // from parsing becomes an INVALID_RECT error that quotes the argument name and the raw
            // value.
            windowRect = windowRectStr.map(WindowRect::parseFromString);
        } catch (final IllegalArgumentException e) {
            return ResultFactory.newErrorResult(context, INVALID_RECT,
                    TextGetParameter.WINDOW_RECT.getName() + messages[8] + windowRectStr.orElse(""));
        }
        final Optional<WindowRect> absoluteWindowRect = WindowRectUtil.computeAbsoluteWindowRect(parentWindowRect,
                windowRect, context.getLogger());

        // Holds null when no region results, so a run without any region clears the previous
        // value.
        currentWindowRect = absoluteWindowRect.orElse(null);

        final Optional<String> varName = parsedArgs.get(TextGetParameter.VARIABLE_NAME.getName());
        // Boolean.parseBoolean returns true only for "true" in any letter case; every other value,
        // such as "yes" or "1", means false.
        final boolean inverseColor = Boolean.parseBoolean(parsedArgs.get(TextGetParameter.INVERSE_COLOR.getName()).get());
        try {
            // The left side of the pair carries an error event and the right side the text. The
            // error is checked first, and when it is present the text is discarded.
            final Pair<Optional<OptionalEvent>, Optional<String>> maybeErrorAndStr = engine.readText(varName, inverseColor, absoluteWindowRect);

            if(maybeErrorAndStr.getLeft().isPresent()) {
                return ResultFactory.newErrorResult(context, FAILED_TO_GET_TEXT,
                        messages[7] + maybeErrorAndStr.getLeft().get());
            }

            // When a variable is named but no text came back, the variable is still overwritten,
            // with an empty string.
            varName.ifPresent(v -> context.getVariableManager().setValue(v, maybeErrorAndStr.getRight().orElse("")));
            sampleResult = buildResult(context, maybeErrorAndStr.getRight(), varName);
        } catch (final IOException e) {
            return ResultFactory.newErrorResult(context, IO_EXCEPTION,
                    FAILED_TO_CAPTURE_SCREEN_DETAILS, e);
        }

        return sampleResult;
    }

    /**
     * The status code and the error flag are set before the XML is built. If building fails, the
     * error flag is switched to true, the exception is logged, and the result is returned without
     * response content instead of being thrown.
     */
    private static SampleResult buildResult(final Context context, final Optional<String> maybeText,
                                             final Optional<String> varName) {
        SampleResult sampleResult;
        sampleResult = new SampleResult();
        sampleResult.setStatusCode(SUCCESS);
        sampleResult.setError(false);
        context.getLogger().debug(GETTING_TEXT_COMPLETED);
        try {
            final Optional<String> maybeTextStr =
                    maybeText.flatMap(CitrixTextGetEngine::toOptionalText);
            final Document resultDoc =
                    XMLResultWriter.generateDocument(ResultFactory.State.OK,
                            maybeTextStr.map(CitrixTextGetEngine::toPlaceholder).orElse(TEXT_NONE_MESSAGE));

            final Element responseTextElement = resultDoc.createElement(RESPONSE);
            // The RESPONSE element is always added, and it stays empty when there is no text; the
            // VARIABLE_NAME element below follows the same rule.
            maybeTextStr.ifPresent(responseTextElement::setTextContent);
            XMLResultWriter.addContentElement(resultDoc, responseTextElement);

            final Element variableNameElement = resultDoc.createElement(VARIABLE_NAME);
            varName.ifPresent(variableNameElement::setTextContent);
            XMLResultWriter.addContentElement(resultDoc, variableNameElement);

            sampleResult.setResponseContent(XMLResultWriter.transformDocumentToString(resultDoc));
        } catch (final TransformerException | ParserConfigurationException e) {
            sampleResult.setError(true);
            context.getLogger().error(FAILED_TO_BUILD_RETURN_ERROR_CONTENT + e.getMessage(), e);
        }
        return sampleResult;
    }

    private static Optional<String> toOptionalText(final String str) {
        // Guava's emptyToNull maps both "" and null to null, so ofNullable yields empty for
        // either.
        return Optional.ofNullable(Strings.emptyToNull(str));
    }

    private static String toPlaceholder(final String str) {
        // Returns the same constant for any input, so the summary line never contains the text
        // itself.
        return TEXT_FORMAT;
    }

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(final String encoded) {
        // Same scheme as the action class but with masks 33, 17, 27, 19, 71; for example, index 9
        // gives 9 % 5 = 4 and mask 71.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 5) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 19;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * The named constants below take their values from this table, and execute reads indices 1, 4,
     * 7, 8 and 9 directly.
     */
    private static final String[] messages = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * Static fields initialize in the order they are written, so these constants must stay below
     * messages; declared above it, they would index a null array and class initialization would
     * fail.
     */
    private static final String TEXT_FORMAT = messages[10];
    private static final String GETTING_TEXT_COMPLETED = messages[13];
    private static final String NAME_PREFIX = decode("");
    private static final String NAME_SUFFIX = decode("");
    private static final String VALUE_PREFIX = decode("");
    private static final String VALUE_SUFFIX = decode("");
    private static final String IO_EXCEPTION = messages[5];
    private static final String FAILED_TO_GET_TEXT = messages[3];
    private static final String WINDOW_NOT_FOUND = messages[6];
    private static final String INVALID_RECT = messages[2];
    private static final String RESPONSE = messages[11];
    private static final String FAILED_TO_BUILD_RETURN_ERROR_CONTENT = messages[14];
    private static final String TEXT_NONE_MESSAGE = messages[15];
    private static final String VARIABLE_NAME = messages[12];
    private static final String SUCCESS = messages[16];
    private static final String FAILED_TO_CAPTURE_SCREEN_DETAILS = messages[0];
}
