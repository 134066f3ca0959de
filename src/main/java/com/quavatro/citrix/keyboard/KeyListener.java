/*
 * Receives timed key press and release notifications by key code.
 */
package com.quavatro.citrix.keyboard;

public interface KeyListener {

	public void keyDown(long timeInMillis, int keyCode);

	public void keyUp(long timeInMillis, int keyCode);

}
