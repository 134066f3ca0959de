// Stand-in for com4j's entry point: every COM instance is the ICA client stand-in, whatever the (hidden) progId.
package com4j;

import com.quavatro.stub.ica.IcaClient;

public final class COM4J {
    private COM4J() {
    }

    public static <T extends Com4jObject> T createInstance(Class<T> type, String progId) {
        return IcaClient.create(type);
    }

    public static void cleanUp() {
    }
}
