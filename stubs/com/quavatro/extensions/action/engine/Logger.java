// Stand-in for the load-testing tool's engine logger.
package com.quavatro.extensions.action.engine;

public interface Logger {
    boolean isDebugEnabled();

    void debug(String message);

    void warn(String message);

    void error(String message);

    void error(String message, Throwable t);
}
