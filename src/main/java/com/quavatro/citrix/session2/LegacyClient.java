/*
 * COM interface that adds no methods to CitrixClient and is bound through its own IID.
 */
package com.quavatro.citrix.session2;

import com4j.IID;

@IID("{238F6F81-B8B4-11CF-8771-00A024541EE3}")
public interface LegacyClient extends CitrixClient {
}
