/*
 * Callback interface through which a recorder reports elapsed times for connect and logon phases,
 * each recorded action with an optional response and window checksum, and disconnection.
 */
package com.quavatro.citrix.recorder;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;
import java.util.Optional;

public interface CitrixRecorderListener {
    void connectAndLogon(long elapsedTime);

    void connect(long elapsedTime);

    void logon(long elapsedTime);

    void action(
            long timestamp,
            String actionUid,
            List<ActionParameter> parameters,
            Optional<byte[]> response,
            Optional<String> windowChecksum);

    void disconnected();
}
