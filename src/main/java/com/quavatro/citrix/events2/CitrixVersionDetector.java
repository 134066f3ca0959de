/*
 * Creates a probe COM object, reads the client version from it, maps that version to a ComHandle
 * variant, and disposes the probe in a finally block, even when reading or parsing throws.
 */
package com.quavatro.citrix.events2;

import com.quavatro.citrix.session2.CitrixClient;
import com.quavatro.citrix.session2.ClientFactory;
import com.quavatro.citrix.session2.ComHandle;
import com.quavatro.extensions.action.engine.Logger;

import com4j.Com4jObject;

final class CitrixVersionDetector {

    private CitrixVersionDetector() {
    }

    // Reads the installed client's version: 22.12 and later, 22.9 to 22.11, or older.
    static ComHandle detectVersion(final Logger logger) {
        final Com4jObject probe = ClientFactory.createComObject();
        try {
            final String version = probe.queryInterface(CitrixClient.class).getClientVersion();
            if (logger.isDebugEnabled()) {
                logger.debug(version);
            }
            final String[] parts = version.split("\\D+");
            // Major times 100 plus minor: "22.12.0" splits on runs of non-digits into 22, 12 and 0
            // and gives 2212; "22.9" gives 2209; a version with no minor part counts the minor as
            // 0.
            final int release = Integer.parseInt(parts[0]) * 100 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            return release >= 2212 ? ComHandle.FROM_22_12 : release >= 2209 ? ComHandle.FROM_22_9 : ComHandle.BEFORE_22_9;
        } finally {
            probe.dispose();
        }
    }
}
