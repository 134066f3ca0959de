/*
 * Captures one mouse click and converts it into a mouse-click custom action. The event holds the
 * button, the double-click flag, the position and a screenshot. When a capture window is given,
 * the position is stored relative to that window's top-left corner and the window's cleaned name
 * is kept. Otherwise absolute coordinates are stored and there is no window name. Instances come
 * from of().
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.action.window.WindowUtil;
import com.quavatro.citrix.actions.mouseclick.CitrixMouseClick;
import com.quavatro.citrix.actions.mouseclick.MouseClickParameter;
import com.quavatro.citrix.mouse.MouseButtonNamer;
import com.quavatro.citrix.session2.MouseButton;
import com.quavatro.extensions.action.ActionParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class CitrixRecorderQueueMouseEvent extends CitrixRecorderQueueEvent {

    private final boolean doubleClick;

    private final MouseButton button;

    private final int posX;
    private final int posY;
    /**
     * Empty exactly when no capture window was given, which also means posX and posY are absolute.
     */
    private final Optional<String> windowName;

    /**
     * The array is stored as passed and getScreenshot() returns that same reference.
     */
    private final byte[] screenshot;

    private CitrixRecorderQueueMouseEvent(final Optional<CitrixRecorderQueueCaptureWindow.Window> window, final long timestamp, final boolean doubleClick, final MouseButton button, final int posX, final int posY, final byte[] screenshot) {
        super(timestamp);
        this.doubleClick = doubleClick;
        this.button = button;

        this.screenshot = screenshot;

        // Example: a click at (500, 300) in a window whose rectangle starts at (100, 50) is stored
        // as (400, 250).
        if (window.isPresent()) {
            this.windowName = Optional.of(WindowUtil.cleanWindowName(window.get().getWindowName()));
            this.posX = posX - window.get().getWindowRect().getPosX();
            this.posY = posY - window.get().getWindowRect().getPosY();
        } else {
            this.windowName = Optional.empty();
            this.posX = posX;
            this.posY = posY;
        }
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public MouseButton getButton() {
        return button;
    }

    public boolean isDoubleClick() {
        return doubleClick;
    }

    public Optional<String> getWindowName() {
        return windowName;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append(Labels.labels[Labels.TIMESTAMP_LABEL], getTimestamp())
                .append(Labels.labels[Labels.IS_DOUBLE_CLICK], doubleClick)
                .append(Labels.labels[Labels.BUTTON_LABEL], button)
                .append("", posX)
                .append("", posY)
                .append(Labels.labels[Labels.WINDOWS_LABEL], windowName.isPresent() ? windowName.get() : "")
                .build();
    }

    /**
     * The class is final, so protected here in effect limits callers to this package.
     */
    protected static CitrixRecorderQueueMouseEvent of(final Optional<CitrixRecorderQueueCaptureWindow.Window> window, final long timestamp, final boolean doubleClick, final MouseButton button, final int posX, final int posY, final byte[] screenshot) {
        return new CitrixRecorderQueueMouseEvent(window, timestamp, doubleClick, button, posX, posY, screenshot);
    }

    @Override
    public String toCustomActionType() {
        return new CitrixMouseClick().getType();
    }

    @Override
    public List<ActionParameter> toCustomActionParameters() {
        final List<ActionParameter> actionParametersCustom = new ArrayList<>();
        // Uses the stored coordinates, so the position is window-relative whenever a window was
        // given.
        actionParametersCustom.add(new ActionParameter(MouseClickParameter.POSITION.getName(), posX + "" + posY));
        actionParametersCustom.add(new ActionParameter(MouseClickParameter.IS_DOUBLE_CLICK.getName(), Boolean.toString(doubleClick)));
        actionParametersCustom.add(new ActionParameter(MouseClickParameter.BUTTON.getName(), MouseButtonNamer.nameFunction.apply(button)));
        // Without a window name the action carries only the absolute position.
        if (windowName.isPresent()) {
            actionParametersCustom.add(new ActionParameter(MouseClickParameter.WINDOW_NAME.getName(), windowName.get()));
        }
        return actionParametersCustom;
    }

    public byte[] getScreenshot() {
        return screenshot;
    }

    /**
     * toString() looks up field names by index; the index constants do not follow the array order,
     * so an index must change together with its array slot.
     */
    private static final class Labels {

        /**
         * Decoded once, when the nested class is first initialized on the first toString() call.
         */
        static final String[] labels = new String[]{decode(""), decode(""), decode(""), decode("")};
        static final int TIMESTAMP_LABEL = 2;
        static final int IS_DOUBLE_CLICK = 3;
        static final int BUTTON_LABEL = 1;

        static final int WINDOWS_LABEL = 0;

        // Labels are stored XOR-encoded with a key cycling over five values
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 92;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 22;
                        break;
                    case 3:
                        key = 115;
                        break;
                    default:
                        key = 127;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }

    }



}
