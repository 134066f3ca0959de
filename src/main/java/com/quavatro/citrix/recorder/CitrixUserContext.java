package com.quavatro.citrix.recorder;

import com.shared.runtime.flow.state.UsageCounter;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.FileManager;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.VariableManager;

public final class CitrixUserContext {
    public static int flowCounter;
    private static final String variableName = decode("");

    // strings are stored XOR-masked with a rotating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public static Context of(Logger logger, String param) {
        int counter = CitrixUserContext.flowCounter;
        VariableManager variableManager = new CitrixUserContext$CitrixRecorderVariableManager(null);
        variableManager.setValue(variableName, param);
        FileManager fileManager = filename -> null;
        CitrixUserContext$CitrixRecorderVirtualUser virtualUser = new CitrixUserContext$CitrixRecorderVirtualUser(null);
        CitrixUserContext$CitrixRecorderContext context = new CitrixUserContext$CitrixRecorderContext(variableManager, logger,
                fileManager, virtualUser);
        if (counter != 0) {
            int count = UsageCounter.count;
            count++;
            UsageCounter.count = count;
        }
        return context;
    }

    /**
     * Private constructor
     */
    private CitrixUserContext() {
        super();
        throw new IllegalAccessError();
    }

}
