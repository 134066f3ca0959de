// Stand-in for the load-testing tool's helper library: a remote window.
package com.quavatro.action.window;

public interface IWindow {
    String getCaption();

    boolean hasCoordinates(WindowRect rect);
}
