package com.quavatro.citrix.actions.texttype;

import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixTextType extends CitrixAction {

    private static final int[] KEY = {73, 12, 57, 98, 21};

    private static final String[] messages = {decode(""), decode(""), decode("")};

    @Override
    public String getType() {
        return messages[1];
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        final List<ActionParameter> parameters = new ArrayList<>();
        for (final TextTypeParameter parameter : TextTypeParameter.values()) {
            if (Option.AppearsByDefault.True.equals(parameter.getAppearsByDefault())) {
                parameters.add(new ActionParameter(parameter.getName(), parameter.getDefaultValue(), parameter.getType()));
            }
        }
        return parameters;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return TextTypeEngine.class;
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
        return messages[2] + Arguments.getArgumentDescriptions(TextTypeParameter.values());
    }

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ KEY[index % 5]);
        }
        return new String(chars).intern();
    }

}
