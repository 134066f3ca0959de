/*
 * Types one special key with optional modifiers. The key option is trimmed, upper-cased and looked
 * up by constant name in SpecialKey, and parseModifiers splits the modifier text. engine.typeKey
 * then gets the key's code and the modifier list. No event gives an ok result, an interruption
 * gives null and any other event gives an error.
 */
package com.quavatro.citrix.actions.keytype;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class KeyTypeEngine extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

    // texts hidden like those of the other actions
    private static final String[] messages = {
            "", "", "", "", "", "", "", ""
    };

    @Override
    protected Option[] getOptions() {
        return KeyTypeParameter.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, final Map<String, Optional<String>> options) {
        // Trimming and upper-casing make " ab " be looked up as AB. An absent option becomes
        // empty, which names no constant and so takes the error branch that lists every
        // SpecialKey.
        final String keyName = options.get(KeyTypeParameter.KEY.getName()).orElse("").trim().toUpperCase();
        final SpecialKey key;
        try {
            key = SpecialKey.valueOf(keyName);
        } catch (IllegalArgumentException e) {
            return ResultFactory.newErrorResult(context, messages[0], KeyTypeParameter.KEY.getName() + messages[1] + keyName
                    + messages[2] + Arrays.toString(SpecialKey.values()));
        }
        final String modifiersText = options.get(KeyTypeParameter.MODIFIERS.getName()).orElse("");
        final Optional<List<KeyModifier>> modifiers = parseModifiers(modifiersText);
        if (!modifiers.isPresent()) {
            return ResultFactory.newErrorResult(context, messages[0], KeyTypeParameter.MODIFIERS.getName() + messages[1]
                    + modifiersText + messages[2] + Arrays.toString(KeyModifier.values()));
        }
        final Optional<OptionalEvent> event = engine.typeKey(key.getCode(), modifiers.get());
        if (!event.isPresent()) {
            return ResultFactory.newOkResult(context, messages[3] + key + messages[4] + modifiers.get());
        }
        if (event.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
            return null;
        }
        return ResultFactory.newErrorResult(context, messages[5], messages[6] + key + messages[7] + event.get());
    }

    // The recorder joins the modifier names with a blank separator: each name is matched at the start of the rest.
    public static Optional<List<KeyModifier>> parseModifiers(final String text) {
        // Names are tried in declaration order and the first prefix wins. With constants X
        // declared before XY, the text XY takes X, leaves Y unmatched and yields empty. A repeated
        // name is kept twice and matching is case-sensitive. A blank or any other leftover text
        // fails, and an empty text gives an empty list.
        final List<KeyModifier> modifiers = new ArrayList<>();
        String rest = text;
        while (!rest.isEmpty()) {
            final String left = rest;
            // left is a fixed copy because rest is reassigned and the lambda needs an effectively
            // final value.
            final Optional<KeyModifier> next = Arrays.stream(KeyModifier.values()).filter(m -> left.startsWith(m.name())).findFirst();
            if (!next.isPresent()) {
                return Optional.empty();
            }
            modifiers.add(next.get());
            // Enum names are never empty, so rest shrinks on every pass and the loop ends.
            rest = rest.substring(next.get().name().length());
        }
        return Optional.of(modifiers);
    }
}
