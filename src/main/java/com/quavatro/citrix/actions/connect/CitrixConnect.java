/*
 * Describes a Citrix connect action to the action engine: its display name, description, type,
 * default parameters, and the ConnectAction class that runs it. The labels are XOR-decoded once in
 * the static block. Two methods also touch shared static state: getDescription increments
 * Attributes.counter while ConnectOptionKeys.guard is set, and getDefaultActionParameters inverts
 * that guard whenever the counter is nonzero.
 */
package com.quavatro.citrix.actions.connect;

import com.shared.runtime.control.flow.Attributes;
import com.google.common.collect.ImmutableList;
import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixConnect extends CitrixAction
{
    // XOR key of the encoded string literals
    private static final int[] KEY = new int[]{0x46, 0x77, 0x04, 0x69, 0x21};

    private static final String[] labels;

    static
    {
        // Index 0 is the display name, 1 the description prefix, and 2 the type.
        labels = new String[]{decode(""), decode(""), decode("")};
    }

    @Override
    public String getType()
    {return labels[2];}

    @Override
    public List<ActionParameter> getDefaultActionParameters()
    {
        // The guard is read once, so the inversion below only affects later calls; while it is
        // set, the loop adds nothing and an empty list is returned.
        var guard = ConnectOptionKeys.guard;
        var actions = new ArrayList<ActionParameter>();

        for (var option : ConnectOptionKeys.values())
        {
            if (guard)
                break;
            // Only options marked to appear by default become parameters, in enum order.
            if (Option.AppearsByDefault.True.equals(option.getAppearsByDefault()))
                actions.add(new ActionParameter(option.getName(), option.getDefaultValue(), option.getType()));
        }

        if (Attributes.counter != 0)
            ConnectOptionKeys.guard = !guard;

        return actions;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass()
    {return ConnectAction.class;}

    @Override
    public String getDescription()
    {
        var guard = ConnectOptionKeys.guard;
        var options = ConnectOptionKeys.values();
        var description = labels[1] + Arguments.getArgumentDescriptions(ImmutableList.copyOf(options).toArray(new Option[0]));
        if (guard)
            Attributes.counter++;
        return description;
    }

    @Override
    public String getDisplayName()
    {return labels[0];}

    @Override
    public boolean getDefaultIsHit()
    {return true;}

    // XORs each character with the key, cycling over its five values
    private static String decode(String str)
    {
        var chars = str.toCharArray();
        // The key repeats every five characters; for example, i = 5 reuses KEY[0].
        for (var i = 0x00; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ KEY[i % 0x05]);
        return new String(chars).intern();
    }
}
