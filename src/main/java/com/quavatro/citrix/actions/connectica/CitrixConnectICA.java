package com.quavatro.citrix.actions.connectica;

import com.google.common.collect.ImmutableList;
import com.quavatro.action.argument.Arguments;
import com.quavatro.action.argument.Option;
import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;

import java.util.ArrayList;
import java.util.List;

public class CitrixConnectICA extends CitrixAction {
    private static final String[] strings;

    static {
        String[] result = new String[3];
        String[] target = result;
        int index = 0;
        String text = "";
        int next = -1;
        l1:
        while (true) {
            int mode = next;
            char[] chars = text.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buf = chars;
            int flag;
            if (length == 1) {
                flag = 0;
            } else {
                flag = 1;
            }
            while (true) {
                if (flag == 0) {
                    char[] cur = buf;
                    int k = pos;
                    while (true) {
                        char ch = cur[k];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 11;
                                break;
                            case 1:
                                key = 33;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 9;
                                break;
                            default:
                                key = 19;
                                break;
                        }
                        cur[k] = (char) (ch ^ key);
                        pos++;
                        if ((end = end) != 0) {
                            break;
                        }
                        cur = buf;
                        k = end;
                    }
                    flag = 1;
                    continue;
                }
                if ((end = end) <= pos) {
                    String decoded = new String(buf).intern();
                    int k = end;
                    switch (mode) {
                        case 0:
                            target[index] = decoded;
                            target = result;
                            index = 2;
                            text = "";
                            next = 1;
                            continue l1;
                        case 1:
                            target[index] = decoded;
                            strings = result;
                            break l1;
                        default:
                            target[index] = decoded;
                            target = result;
                            index = 1;
                            text = "";
                            next = 0;
                            continue l1;
                    }
                }
                flag = 0;
            }
        }
    }

    @Override
    public String getType() {
        return strings[2];
    }

    @Override
    public List<ActionParameter> getDefaultActionParameters() {
        final List<ActionParameter> parameters = new ArrayList<>();
        for (final IcaOption option : IcaOption.values()) {
            if (Option.AppearsByDefault.True.equals(option.getAppearsByDefault())) {
                parameters.add(new ActionParameter(
                        option.getName(),
                        option.getDefaultValue(),
                        option.getType()));
            }
        }
        return parameters;
    }

    @Override
    public Class<? extends ActionEngine> getEngineClass() {
        return ConnectIcaEngine.class;
    }

    @Override
    public String getDescription() {
        final StringBuilder builder = new StringBuilder().append(strings[0]);
        builder.append(Arguments.getArgumentDescriptions(
                ImmutableList.copyOf(IcaOption.values()).toArray(new Option[0])));
        return builder.toString();
    }

    @Override
    public boolean getDefaultIsHit() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return strings[1];
    }
}
