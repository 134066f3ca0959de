/*
 * Creates COM objects through com4j, picking an interface class and a program identifier from a
 * fixed table by the requested client type. createClient turns the type's ordinal into a start
 * state through a switch map, then runs a small state loop. With the shared flag off, that loop
 * creates exactly one object (control, session or client) and wraps it. createComObject builds a
 * plain object from the table's first entry. Every identifier is decoded once, when the class
 * loads.
 */
package com.quavatro.citrix.ica;

import com.shared.runtime.flow.state.UsageCounter;

import com4j.COM4J;
import com4j.Com4jObject;

/**
 * Holds only static members; the private constructor keeps outside code from instantiating or
 * subclassing it.
 */
public abstract class IcaClientFactory {

    private final static String configKey = decode("");
    /**
     * Index use in this class: 0 for createComObject, 1 for the client, 2 for the control, 3 for
     * the session.
     */
    private final static String[] progIds = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    private IcaClientFactory() {}

    // strings are stored XOR-masked with a rotating five-value key
    private static String decode(String encoded) {
        // Each char is XORed with the mask chosen by its index modulo 5, so index 7 uses mask 20.
        // Because XOR undoes itself, the same routine also masks, and the interned result makes
        // equal decoded strings share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 123;
                    break;
                default:
                    mask = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * With the flag off, a switch value of 1 returns the control object, 2 returns the session
     * object, and any other value returns the client object, each wrapped once.
     */
    public static ComWrapper createClient(final ClientType clientType) {
        boolean altFlow = FlowFlags.active;
        ComWrapper created = null;
        int state;

        switch (ClientTypeSwitchMap.cases[clientType.ordinal()]) {
            case 1:
                // Kept in created so that state 0 can hand this same object to the wrapper instead
                // of creating another.
                created = (ComWrapper) COM4J.createInstance(CitrixControlCom.class, progIds[2]);
                state = 0;
                break;
            case 2:
                state = 1;
                break;
            default:
                state = 2;
                break;
        }

        // the shared flag switches to an alternate creation sequence
        while (true) {
            ComWrapper com;
            switch (state) {
                case 0:
                    com = created;
                    if (altFlow) {
                        int count = UsageCounter.count;
                        count++;
                        UsageCounter.count = count;
                        state = 1;
                        continue;
                    }
                    break;
                case 1:
                    com = (ComWrapper) COM4J.createInstance(CitrixSessionCom.class, progIds[3]);
                    if (altFlow) {
                        state = 2;
                        continue;
                    }
                    break;
                default:
                    created = (ComWrapper) COM4J.createInstance(CitrixClientCom.class, progIds[1]);
                    if (!altFlow) {
                        com = created;
                        break;
                    }
                    state = 0;
                    continue;
            }
            // Reached only through a break, so the object created in the last state visited is the
            // one wrapped.
            return ComWrapper.wrap(com);
        }
    }

    /**
     * Uses the generic Com4jObject type, so the caller must query for any specific interface
     * itself.
     */
    public static Com4jObject createComObject() {
        return COM4J.createInstance(Com4jObject.class, progIds[0]);
    }
}
