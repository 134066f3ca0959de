/*
 * Declares a COM event set for com4j. @IID names the interface, and each @DISPID binds a method to
 * the dispatch id an incoming call carries. Every body throws UnsupportedOperationException, so an
 * object is built by subclassing and overriding only the calls it handles. Such an object is
 * registered through ScreenSession.addListener.
 */
package com.quavatro.citrix.ica;

import com4j.DISPID;
import com4j.IID;

@IID("{238F6F82-B8B4-11CF-8771-00A024541EE3}")
public abstract class IcaApplication {
    /**
     * A single counter shared by all instances and subclasses; none of the methods in this class
     * read or change it.
     */
    public static int refCount = 0;

    /**
     * This is the one negative id; the rest climb by one from 2 to 48 in declaration order. The
     * id, not the Java name, is what an incoming call is matched on.
     */
    @DISPID(-609)
    public void setOption(int option) {
        // This body is repeated in every method below: nothing in this class records or forwards a
        // call.
        throw new UnsupportedOperationException();
    }

    @DISPID(2)
    public void setRegion(int x, int y, int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(3)
    public void onConnect() {
        throw new UnsupportedOperationException();
    }

    @DISPID(4)
    public void onConnectFailed() {
        throw new UnsupportedOperationException();
    }

    @DISPID(5)
    public void onLogon() {
        throw new UnsupportedOperationException();
    }

    @DISPID(6)
    public void onLogonFailed() {
        throw new UnsupportedOperationException();
    }

    @DISPID(7)
    public void onDisconnect() {
        throw new UnsupportedOperationException();
    }

    @DISPID(8)
    public void close() {
        throw new UnsupportedOperationException();
    }

    @DISPID(9)
    public void refresh() {
        throw new UnsupportedOperationException();
    }

    @DISPID(10)
    public void minimize() {
        throw new UnsupportedOperationException();
    }

    @DISPID(11)
    public void maximize() {
        throw new UnsupportedOperationException();
    }

    @DISPID(12)
    public void restore() {
        throw new UnsupportedOperationException();
    }

    @DISPID(13)
    public void onConnecting() {
        throw new UnsupportedOperationException();
    }

    @DISPID(14)
    public void sendCtrlAltDel() {
        throw new UnsupportedOperationException();
    }

    @DISPID(15)
    public void lockKeyboard() {
        throw new UnsupportedOperationException();
    }

    @DISPID(16)
    public void clearInput() {
        throw new UnsupportedOperationException();
    }

    @DISPID(17)
    public void sendText(String text) {
        throw new UnsupportedOperationException();
    }

    @DISPID(18)
    public void moveMouse(int x, int y, int button) {
        throw new UnsupportedOperationException();
    }

    @DISPID(19)
    public void clickMouse(int x, int y, int button) {
        throw new UnsupportedOperationException();
    }

    @DISPID(20)
    public void dragMouse(int x1, int y1, int x2, int y2, int button) {
        throw new UnsupportedOperationException();
    }

    @DISPID(21)
    public void pressKey(int key) {
        throw new UnsupportedOperationException();
    }

    @DISPID(22)
    public void releaseKeys() {
        throw new UnsupportedOperationException();
    }

    @DISPID(23)
    public void showWindow() {
        throw new UnsupportedOperationException();
    }

    @DISPID(24)
    public void hideWindow() {
        throw new UnsupportedOperationException();
    }

    @DISPID(25)
    public void enableSound() {
        throw new UnsupportedOperationException();
    }

    @DISPID(26)
    public void disableSound() {
        throw new UnsupportedOperationException();
    }

    @DISPID(27)
    public void enableClipboard() {
        throw new UnsupportedOperationException();
    }

    @DISPID(28)
    public void setZoom(int zoom) {
        throw new UnsupportedOperationException();
    }

    @DISPID(29)
    public void setQuality(int quality) {
        throw new UnsupportedOperationException();
    }

    @DISPID(30)
    public void toggleFullscreen() {
        throw new UnsupportedOperationException();
    }

    @DISPID(31)
    public void setColorDepth(int depth) {
        throw new UnsupportedOperationException();
    }

    @DISPID(32)
    public void setBandwidth(int bandwidth) {
        throw new UnsupportedOperationException();
    }

    @DISPID(33)
    public void setCompression(int level) {
        throw new UnsupportedOperationException();
    }

    @DISPID(34)
    public void setEncryption(int mode) {
        throw new UnsupportedOperationException();
    }

    @DISPID(35)
    public void setSize(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(36)
    public void setPosition(int x, int y) {
        throw new UnsupportedOperationException();
    }

    @DISPID(37)
    public void setTitleBar(int visible) {
        throw new UnsupportedOperationException();
    }

    @DISPID(38)
    public void setScale(int scale) {
        throw new UnsupportedOperationException();
    }

    @DISPID(39)
    public void logoff() {
        throw new UnsupportedOperationException();
    }

    @DISPID(40)
    public void showDialog() {
        throw new UnsupportedOperationException();
    }

    @DISPID(41)
    public void saveState() {
        throw new UnsupportedOperationException();
    }

    @DISPID(42)
    public void loadState() {
        throw new UnsupportedOperationException();
    }

    @DISPID(43)
    public void enableAudio() {
        throw new UnsupportedOperationException();
    }

    @DISPID(44)
    public void disableAudio() {
        throw new UnsupportedOperationException();
    }

    @DISPID(45)
    public void printScreen() {
        throw new UnsupportedOperationException();
    }

    @DISPID(46)
    public void updateDisplay() {
        throw new UnsupportedOperationException();
    }

    @DISPID(47)
    public void setDesktopSize(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @DISPID(48)
    public void disconnectAll() {
        throw new UnsupportedOperationException();
    }

}
