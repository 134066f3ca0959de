/*
 * Clicks at a position read from text, optionally relative to a named window. The window's
 * rectangle comes from getWindowInfo, and parsePosition splits the position using that rectangle
 * as a hint. The window's origin is added before engine.click. A double click is a second
 * identical click, sent only when the first returned no event. The result is ok, null on an
 * interruption, or an error naming the returned event.
 */
package com.quavatro.citrix.actions.mouseclick;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.mouse.MouseButtonParser;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

import org.apache.commons.lang3.tuple.Triple;

public class MouseClickEngine extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

    // texts hidden like those of the other actions
    private static final String[] messages = {
            "", "", "", "", "", "", "", "", "",
            ""
    };

    @Override
    protected Option[] getOptions() {
        return MouseClickParameter.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, final Map<String, Optional<String>> options) {
        final Optional<String> windowName = options.get(MouseClickParameter.WINDOW_NAME.getName());
        Optional<WindowRect> window = Optional.empty();
        if (windowName.isPresent()) {
            final Triple<Optional<OptionalEvent>, Optional<WindowRect>, Optional<String>> info = engine.getWindowInfo(windowName.get());
            // The left part is a failure event and the middle part the rectangle. The event is
            // checked first, so it wins even when a rectangle came back.
            if (info.getLeft().isPresent()) {
                return ResultFactory.newErrorResult(context, messages[0], messages[1] + windowName.get() + messages[2] + info.getLeft().get());
            }
            if (!info.getMiddle().isPresent()) {
                return ResultFactory.newErrorResult(context, messages[0], messages[3] + windowName.get());
            }
            window = info.getMiddle();
        }
        final String positionText = options.get(MouseClickParameter.POSITION.getName()).orElse("");
        final Optional<int[]> position = parsePosition(positionText, window);
        if (!position.isPresent()) {
            return ResultFactory.newErrorResult(context, messages[4], MouseClickParameter.POSITION.getName() + messages[5] + positionText);
        }
        final Optional<String> buttonName = options.get(MouseClickParameter.BUTTON.getName());
        final Optional<MouseButton> button;
        try {
            // The parser runs only when a button name is present, so the get() in the catch always
            // has a value. With no name, the button stays empty for the engine.
            button = buttonName.map(MouseButtonParser.parserFunction);
        } catch (IllegalArgumentException e) {
            return ResultFactory.newErrorResult(context, messages[4], MouseClickParameter.BUTTON.getName() + messages[5] + buttonName.get());
        }
        // Without a window the origin is 0 and the position is absolute. A window at 50,20 with
        // position 100,70 clicks at 150,90.
        final int x = window.map(WindowRect::getPosX).orElse(0) + position.get()[0];
        final int y = window.map(WindowRect::getPosY).orElse(0) + position.get()[1];
        Optional<OptionalEvent> event = engine.click(x, y, button, List.of());
        // IS_DOUBLE_CLICK counts only when it reads true, ignoring case; an absent option counts
        // as false.
        if (!event.isPresent() && Boolean.parseBoolean(options.get(MouseClickParameter.IS_DOUBLE_CLICK.getName()).orElse(""))) {
            event = engine.click(x, y, button, List.of());
        }
        if (!event.isPresent()) {
            return ResultFactory.newOkResult(context, messages[6] + x + messages[7] + y);
        }
        if (event.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
            return null;
        }
        return ResultFactory.newErrorResult(context, messages[8], messages[9] + event.get());
    }

    // The recorder writes x and y one after the other (its separator is blank): a text with another separator is split
    // there; digits alone are split where both parts print back the same, preferring a point inside the window, then
    // parts of even length ("10070" in a 400x160 window reads 100,70).
    private static Optional<int[]> parsePosition(final String text, final Optional<WindowRect> window) {
        // Runs of anything other than digits and minus split the text, so "100, 70" gives 100 and
        // 70. A leading separator leaves an empty first part, so ",100,70" has three parts and
        // yields nothing, as does any count other than one or two.
        final String[] parts = text.trim().split("[^-0-9]+");
        if (parts.length == 2) {
            return readPosition(parts[0], parts[1]);
        }
        final String joined = parts.length == 1 ? parts[0] : "";
        // Every cut from 1 to length minus 1 is tried, so a single digit gives no candidate.
        // Without a window every point counts as inside, and only the gap in printed length
        // decides. For "1234" the cuts give 1,234 (gap 2), 12,34 (gap 0) and 123,4 (gap 2), so
        // 12,34 wins.
        return IntStream.range(1, joined.length())
                .mapToObj(i -> readPosition(joined.substring(0, i), joined.substring(i)))
                .flatMap(Optional::stream)
                .min(Comparator.comparing((int[] p) -> !window.map(w -> p[0] >= 0 && p[0] < w.getWidth() && p[1] >= 0 && p[1] < w.getHeight()).orElse(true))
                        .thenComparingInt(p -> Math.abs(String.valueOf(p[0]).length() - String.valueOf(p[1]).length())));
    }

    /**
     * The round trip rejects anything that parses but prints back differently, so "070" and "-0"
     * fail. A value beyond the int range throws and yields empty.
     */
    private static Optional<int[]> readPosition(final String x, final String y) {
        try {
            final int[] position = {Integer.parseInt(x), Integer.parseInt(y)};
            return x.equals(String.valueOf(position[0])) && y.equals(String.valueOf(position[1])) ? Optional.of(position) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
