package com.quavatro.citrix.ica.com;

import com4j.DISPID;
import com4j.IID;

@IID("{238F6F82-B8B4-11CF-8771-00A024541EE3}")
public abstract class IcaClientControl {
    public static int refCount = 0;

    @DISPID(-609)
    public void setWindowMode(int mode) {
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void sendMouseEvent(int x, int y, int mask, int flags) {
        throw new UnsupportedOperationException();
    }

    @DISPID(3)
    public void connect() {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void disconnect() {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void logoff() {
        throw new UnsupportedOperationException();
    }

    @DISPID(6)
    public void reconnect() {
        throw new UnsupportedOperationException();
    }

    @DISPID(7)
    public void suspend() {
        throw new UnsupportedOperationException();
    }

    @DISPID(8)
    public void resume() {
        throw new UnsupportedOperationException();
    }

    @DISPID(9)
    public void refresh() {
        throw new UnsupportedOperationException();
    }

    @DISPID(10)
    public void maximize() {
        throw new UnsupportedOperationException();
    }

    @DISPID(11)
    public void minimize() {
        throw new UnsupportedOperationException();
    }

    @DISPID(12)
    public void restore() {
        throw new UnsupportedOperationException();
    }

    @DISPID(13)
    public void showKeyboard() {
        throw new UnsupportedOperationException();
    }

    @DISPID(14)
    public void hideKeyboard() {
        throw new UnsupportedOperationException();
    }

    @DISPID(15)
    public void focus() {
        throw new UnsupportedOperationException();
    }

    @DISPID(16)
    public void copySelection() {
        throw new UnsupportedOperationException();
    }

    @DISPID(17)
    public void sendText(String text) {
        throw new UnsupportedOperationException();
    }

    @DISPID(18)
    public void sendKeyPress(int lparam, int wparam, int mask) {
        throw new UnsupportedOperationException();
    }

    @DISPID(19)
    public void sendKeyRelease(int keyCode, int hwnd, int msg) {
        throw new UnsupportedOperationException();
    }

    @DISPID(20)
    public void sendPointerEvent(int y, int lparam, int code, int buttons, int modifiers) {
        throw new UnsupportedOperationException();
    }

    @DISPID(21)
    public void setCursorVisible(int visible) {
        throw new UnsupportedOperationException();
    }

    @DISPID(22)
    public void clipboardCopy() {
        throw new UnsupportedOperationException();
    }

    @DISPID(23)
    public void clipboardPaste() {
        throw new UnsupportedOperationException();
    }

    @DISPID(24)
    public void undo() {
        throw new UnsupportedOperationException();
    }

    @DISPID(25)
    public void redo() {
        throw new UnsupportedOperationException();
    }

    @DISPID(26)
    public void printScreen() {
        throw new UnsupportedOperationException();
    }

    @DISPID(27)
    public void captureScreen() {
        throw new UnsupportedOperationException();
    }

    @DISPID(28)
    public void setColorDepth(int bpp) {
        throw new UnsupportedOperationException();
    }

    @DISPID(29)
    public void setScreenWidth(int width) {
        throw new UnsupportedOperationException();
    }

    @DISPID(30)
    public void toggleFullscreen() {
        throw new UnsupportedOperationException();
    }

    @DISPID(31)
    public void setScreenHeight(int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(32)
    public void setZoom(int zoomLevel) {
        throw new UnsupportedOperationException();
    }

    @DISPID(33)
    public void setKeyboardLayout(int layout) {
        throw new UnsupportedOperationException();
    }

    @DISPID(34)
    public void setSoundEnabled(int enabled) {
        throw new UnsupportedOperationException();
    }

    @DISPID(35)
    public void moveMouse(int x, int y) {
        throw new UnsupportedOperationException();
    }

    @DISPID(36)
    public void resizeWindow(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(37)
    public void setCompression(int level) {
        throw new UnsupportedOperationException();
    }

    @DISPID(38)
    public void setEncryption(int i) {
        throw new UnsupportedOperationException();
    }

    @DISPID(39)
    public void lock() {
        throw new UnsupportedOperationException();
    }

    @DISPID(40)
    public void unlock() {
        throw new UnsupportedOperationException();
    }

    @DISPID(41)
    public void beginBatch() {
        throw new UnsupportedOperationException();
    }

    @DISPID(42)
    public void endBatch() {
        throw new UnsupportedOperationException();
    }

    @DISPID(43)
    public void flush() {
        throw new UnsupportedOperationException();
    }

    @DISPID(44)
    public void startRecording() {
        throw new UnsupportedOperationException();
    }

    @DISPID(45)
    public void stopRecording() {
        throw new UnsupportedOperationException();
    }

    @DISPID(46)
    public void pause() {
        throw new UnsupportedOperationException();
    }

    @DISPID(47)
    public void scrollTo(int x, int y) {
        throw new UnsupportedOperationException();
    }

    @DISPID(48)
    public void reset() {
        throw new UnsupportedOperationException();
    }

}
