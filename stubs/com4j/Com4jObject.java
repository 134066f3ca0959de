// Stand-in for com4j's base interface of COM objects.
package com4j;

public interface Com4jObject {
    <T extends Com4jObject> T queryInterface(Class<T> type);

    <T> EventCookie advise(Class<T> eventInterface, T handler);

    void dispose();
}
