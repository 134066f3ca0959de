/*
 * Describes the text-get action to the surrounding action framework: its type and display name,
 * the engine class that runs it, and that it is not a hit by default. The default parameter list
 * and the description text are both built from the TextGetParameter values. The fixed text pieces
 * are read from a masked string table that is unmasked while the class initializes.
 */
package com.quavatro.citrix.actions.textget;

import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixTextGet extends CitrixAction {

    /**
     * Each entry is unmasked during static initialization, before any method reads it; index 0 is
     * the display name, 1 the type, and 2 to 4 are pieces of the description.
     */
    private static final String[] messages = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    @Override
    public String getType() {
        return messages[1];
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        final List<ActionParameter> parameters = new ArrayList<>();
        // Parameters are kept in enum order, and only those whose AppearsByDefault is True are
        // added; the enum equals call returns false for a null flag, so such a parameter is left
        // out.
        for (final TextGetParameter parameter : TextGetParameter.values()) {
            if (Option.AppearsByDefault.True.equals(parameter.getAppearsByDefault())) {
                parameters.add(new ActionParameter(parameter.getName(), parameter.getDefaultValue(), parameter.getType()));
            }
        }
        return parameters;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return CitrixTextGetEngine.class;
    }

    @Override
    public String getDisplayName() {
        return messages[0];
    }

    @Override
    public boolean getDefaultIsHit() {
        return false;
    }

    @Override
    public String getDescription() {
        // The pieces are joined in the order 2, WINDOW_NAME, 4, WINDOW_RECT, 3, so index 4 comes
        // before index 3. The generated argument descriptions are appended last.
        return messages[2]
                +TextGetParameter.WINDOW_NAME.getName()+messages[4]
                +TextGetParameter.WINDOW_RECT.getName()+messages[3]
                +Arguments.getArgumentDescriptions(TextGetParameter.values());
    }

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(final String encoded) {
        // Each char is XORed with a mask picked by its index mod 5, cycling 59, 118, 31, 93, 23;
        // for example, index 7 gives 7 % 5 = 2 and mask 31. Because XOR undoes itself, masking
        // with the same cycle twice restores the input.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 93;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

}
