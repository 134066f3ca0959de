// Stand-in for the load-testing tool's virtual user (its object store and position).
package com.quavatro.extensions.action.engine;

public interface VirtualUser {
    Object get(Object key);

    void put(Object key, Object value);

    Object remove(Object key);

    String getCurrentStep();

    int getCurrentIteration();
}
