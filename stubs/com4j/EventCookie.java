// Stand-in for com4j's event subscription handle.
package com4j;

public interface EventCookie {
    void close();
}
