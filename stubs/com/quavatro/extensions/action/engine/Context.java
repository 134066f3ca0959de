// Stand-in for the load-testing tool's engine context (the members this plug-in uses).
package com.quavatro.extensions.action.engine;

public interface Context {
    Logger getLogger();

    VariableManager getVariableManager();

    VirtualUser getCurrentVirtualUser();

    RuntimeMode getRuntimeMode();
}
