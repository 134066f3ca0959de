/*
 * A com4j event set for the session view. Size changes, scroll offsets, reset, close, title text
 * and file paths arrive through ten methods with ids 1 to 10. Every body throws
 * UnsupportedOperationException, so only the methods a subclass overrides do anything.
 */
package com.quavatro.citrix.ica;

import com4j.DISPID;
import com4j.IID;

@IID("{49813E6D-17FF-41A1-9A7B-95C3D5B44185}")
public abstract class IcaSessionEvents {
    /**
     * onResize and resizeView take the same width and height pair but have different ids, 1 and 7,
     * so each must be overridden separately.
     */
    @DISPID(1)
    public void onResize(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void onScroll(int x, int y) {
        throw new UnsupportedOperationException();
    }

    @DISPID(3)
    public void onReset() {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void onClose() {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void refreshView() {
        throw new UnsupportedOperationException();
    }

    @DISPID(6)
    public void onTitleChange(String text) {
        throw new UnsupportedOperationException();
    }

    @DISPID(7)
    public void resizeView(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(8)
    public void openFile(String path) {
        throw new UnsupportedOperationException();
    }

    @DISPID(9)
    public void saveFile(String path) {
        throw new UnsupportedOperationException();
    }

    @DISPID(10)
    public void closeAll() {
        throw new UnsupportedOperationException();
    }

}
