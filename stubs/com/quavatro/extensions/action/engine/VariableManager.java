// Stand-in for the load-testing tool's variable manager.
package com.quavatro.extensions.action.engine;

public interface VariableManager {
    void setValue(String name, String value);

    String getValue(String name);
}
