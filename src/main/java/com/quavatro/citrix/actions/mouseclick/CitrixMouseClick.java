package com.quavatro.citrix.actions.mouseclick;

import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixMouseClick extends CitrixAction {

    private static final int[] KEY = {27, 64, 113, 9, 50};

    private static final String[] messages = {decode(""), decode(""), decode("")};

    @Override
    public String getType() {
        return messages[1];
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        final List<ActionParameter> parameters = new ArrayList<>();
        for (final MouseClickParameter parameter : MouseClickParameter.values()) {
            if (Option.AppearsByDefault.True.equals(parameter.getAppearsByDefault())) {
                parameters.add(new ActionParameter(parameter.getName(), parameter.getDefaultValue(), parameter.getType()));
            }
        }
        return parameters;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return MouseClickEngine.class;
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
        return messages[2] + Arguments.getArgumentDescriptions(MouseClickParameter.values());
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
