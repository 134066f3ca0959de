/*
 * Records one special key press with its modifier set and converts it into a key-type custom
 * action with key and modifiers parameters. The modifiers are joined into one string in the set's
 * iteration order. An empty set still produces a modifiers parameter, with an empty value.
 */
package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.actions.keytype.CitrixKeyType;
import com.quavatro.citrix.actions.keytype.KeyTypeParameter;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;
import com.quavatro.extensions.action.ActionParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class CitrixRecorderQueueSpecialKeyEvent extends CitrixRecorderQueueEvent {

    private final SpecialKey specialKey;
    /**
     * Held as the passed reference; getModifiers() returns that same set.
     */
    private final Set<KeyModifier> modifiers;

    private CitrixRecorderQueueSpecialKeyEvent(final long timestamp, final SpecialKey specialKey, final Set<KeyModifier> modifiers) {
        super(timestamp);
        this.specialKey = specialKey;
        this.modifiers = modifiers;
    }

    protected static CitrixRecorderQueueSpecialKeyEvent of(final long timestamp, final SpecialKey specialKey, final Set<KeyModifier> modifiers) {
        return new CitrixRecorderQueueSpecialKeyEvent(timestamp, specialKey, modifiers);
    }


    public Set<KeyModifier> getModifiers() {
        return modifiers;
    }

    public SpecialKey getSpecialKey() {
        return specialKey;
    }


    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append(Labels.labels[Labels.TIMESTAMP], getTimestamp())
                .append(Labels.labels[Labels.KEY], specialKey)
                .append(Labels.labels[Labels.MODIFIERS], modifiers)
                .build();
    }

    @Override
    public String toCustomActionType() {
        return new CitrixKeyType().getType();
    }

    @Override
    public List<ActionParameter> toCustomActionParameters() {
        final List<ActionParameter> actionParametersCustom = new ArrayList<>();
        // The key parameter is the SpecialKey's toString() form.
        actionParametersCustom.add(new ActionParameter(KeyTypeParameter.KEY.getName(), this.specialKey.toString()));

        // The order follows the set's iteration order, which depends on the implementation the
        // caller passed in.
        final List<String> modifiersString = this.modifiers.stream().map(KeyModifier::toString)
                .collect(Collectors.toList());
        final StringBuilder stringBuilder = new StringBuilder();
        modifiersString.forEach(s -> {
            // The first modifier is appended alone; each later one is preceded by the separator
            // string.
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append("").append(s);
            }

        });

        // Added even when there are no modifiers, so the parameter list always has two entries.
        actionParametersCustom.add(new ActionParameter(KeyTypeParameter.MODIFIERS.getName(), stringBuilder.toString()));
        return actionParametersCustom;
    }

    /**
     * Field names for toString(), indexed by the constants below.
     */
    private static final class Labels {

        private final static String[] labels = new String[]{decode(""), decode(""), decode("")};
        private final static int TIMESTAMP = 0;
        private final static int KEY = 1;
        private final static int MODIFIERS = 2;

        // Labels are stored XOR-encoded with a key cycling over five values
        private static String decode(final String encoded) {
            final char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                final int key;
                switch (index % 5) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 109;
                        break;
                    case 3:
                        key = 88;
                        break;
                    default:
                        key = 8;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }
    }

}
