/*
 * Types a text key by key. The modifier text goes through KeyTypeEngine.parseModifiers, and
 * KeySequence turns the text into pairs of a key code and the modifiers that key needs. Each pair
 * is sent with engine.typeKey. The first returned event ends typing, and keys already sent stay
 * typed.
 */
package com.quavatro.citrix.actions.texttype;

import com.google.common.base.Throwables;
import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.citrix.actions.keytype.KeyTypeEngine;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.KeySequence;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.tuple.Pair;

public class TextTypeEngine extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

    // texts hidden like those of the other actions
    private static final String[] messages = {
            "", "", "", "", "", "", "", "", ""
    };

    @Override
    protected Option[] getOptions() {
        return TextTypeParameter.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixEngine engine, final Map<String, Optional<String>> options) {
        final String modifiersText = options.get(TextTypeParameter.MODIFIERS.getName()).orElse("");
        // The same parsing rules as the key type action apply. An unknown modifier name, or names
        // separated by blanks, fails the whole action before anything is typed.
        final Optional<List<KeyModifier>> modifiers = KeyTypeEngine.parseModifiers(modifiersText);
        if (!modifiers.isPresent()) {
            return ResultFactory.newErrorResult(context, messages[0], TextTypeParameter.MODIFIERS.getName() + messages[1]
                    + modifiersText + messages[2] + Arrays.toString(KeyModifier.values()));
        }
        final String text = options.get(TextTypeParameter.TEXT.getName()).orElse("");
        final List<Pair<Integer, List<KeyModifier>>> keys;
        try {
            keys = KeySequence.of(text).getKeys();
        } catch (ExceptionInInitializerError | NoClassDefFoundError | UnsatisfiedLinkError e) {
            // KeySequence looks its keyboard-layout function up in user32 by hidden names, so it cannot load; the first
            // line of the cause says so (the rest lists the library path)
            return ResultFactory.newErrorResult(context, messages[3], messages[4] + Throwables.getRootCause(e).toString().split("\n")[0]);
        }
        for (final Pair<Integer, List<KeyModifier>> key : keys) {
            final Optional<OptionalEvent> event = engine.typeKey(key.getLeft(),
                    Stream.concat(modifiers.get().stream(), key.getRight().stream()).distinct().collect(Collectors.toList()));
            if (event.isPresent()) {
                // An interruption returns null. Any other event fails with the whole text in the
                // message, not just the key that failed.
                return event.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED) ? null
                        : ResultFactory.newErrorResult(context, messages[5], messages[6] + text + messages[7] + event.get());
            }
        }
        // This is reached only when every key returned no event.
        return ResultFactory.newOkResult(context, messages[8] + text);
    }
}
