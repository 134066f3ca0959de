/*
 * Records a typed text fragment with its modifier set and converts it into a text-type custom
 * action with text and modifiers parameters. The text is passed on unchanged. The modifiers are
 * joined in the set's iteration order. An empty set still yields an empty modifiers parameter.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.actions.texttype.CitrixTextType;
import com.quavatro.citrix.actions.texttype.TextTypeParameter;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.extensions.action.ActionParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class CitrixRecorderQueueTextEvent extends CitrixRecorderQueueEvent {

    private final String text;
    /**
     * Held as the passed reference; getModifiers() returns that same set.
     */
    private final Set<KeyModifier> modifiers;

    private CitrixRecorderQueueTextEvent(final long timestamp, final String text, final Set<KeyModifier> modifiers) {
        super(timestamp);
        this.text = text;
        this.modifiers = modifiers;
    }

    protected static CitrixRecorderQueueTextEvent of(final long timestamp, final String text, final Set<KeyModifier> modifiers) {
        return new CitrixRecorderQueueTextEvent(timestamp, text, modifiers);
    }


    public Set<KeyModifier> getModifiers() {
        return modifiers;
    }


    public String getText() {
        return text;
    }



    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append(Labels.labels[Labels.TIMESTAMP], getTimestamp())
                .append(Labels.labels[Labels.TEXT], text)
                .append(Labels.labels[Labels.MODIFIERS], modifiers)
                .build();
    }

    @Override
    public String toCustomActionType() {
        return new CitrixTextType().getType();
    }

    @Override
    public List<ActionParameter> toCustomActionParameters() {
        final List<ActionParameter> actionParametersCustom = new ArrayList<>();
        // The text goes into the parameter as is, with no cleaning or escaping here.
        actionParametersCustom.add(new ActionParameter(TextTypeParameter.TEXT.getName(), this.text));

        // The order comes from the set's iteration, so a set without a defined order can give a
        // different string for the same modifiers.
        final List<String> modifiersString = this.modifiers.stream().map(KeyModifier::toString)
                .collect(Collectors.toList());
        final StringBuilder stringBuilder = new StringBuilder();
        modifiersString.forEach(s -> {
            // Only the first modifier goes in without the separator before it.
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append("").append(s);
            }

        });

        // Always present, so the list always holds the text and modifiers parameters in that
        // order.
        actionParametersCustom.add(new ActionParameter(TextTypeParameter.MODIFIERS.getName(), stringBuilder.toString()));
        return actionParametersCustom;
    }

    private static final class Labels {

        /**
         * MODIFIERS is index 1 and TEXT is index 2, while toString() appends text before
         * modifiers; the labels are matched by index, not by position in toString().
         */
        private final static String[] labels = new String[]{decode(""), decode(""), decode("")};
        private final static int TIMESTAMP = 0;
        private final static int MODIFIERS = 1;
        private final static int TEXT = 2;

        // Labels are stored XOR-encoded with a key cycling over five values
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 110;
                        break;
                    case 2:
                        key = 61;
                        break;
                    case 3:
                        key = 78;
                        break;
                    default:
                        key = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }
    }

}
