package com.quavatro.citrix.actions.keytype;

import com.quavatro.action.argument.Arguments;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.List;

public class CitrixKeyType extends CitrixAction {

    // type, display name and description: hidden like the labels of the other actions
    private static final String[] labels = { "", "", "" };

    @Override
    public String getType() {
        return labels[0];
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        return defaultParameters(KeyTypeParameter.values());
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return KeyTypeEngine.class;
    }

    @Override
    public String getDisplayName() {
        return labels[1];
    }

    @Override
    public boolean getDefaultIsHit() {
        return false;
    }

    @Override
    public String getDescription() {
        return labels[2] + Arguments.getArgumentDescriptions(KeyTypeParameter.values());
    }
}
