// Stand-in for the load-testing tool's runtime mode.
package com.quavatro.extensions.action.engine;

public enum RuntimeMode {
    CHECK_VU
}
