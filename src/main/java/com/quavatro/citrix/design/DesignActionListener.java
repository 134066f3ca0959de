/*
 * Receives each design action added while recording: timestamp, target name, parameters,
 * screenshot and an optional relative path.
 */
package com.quavatro.citrix.design;

import com.quavatro.extensions.action.ActionParameter;

import java.util.List;
import java.util.Optional;

public interface DesignActionListener {

   void designActionAdded(long recordingTimestamp, String targetName, List<ActionParameter> parameters,
         byte[] screenShot, Optional<String> relativePath);
}
