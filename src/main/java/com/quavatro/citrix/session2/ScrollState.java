/*
 * Declares a com4j keyboard interface with keyDown and keyUp calls that take an int key code;
 * Session.getKeyboard returns it.
 */
package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{17BFCA0A-C42E-4AC9-A693-29473FF9BA6C}")
public abstract interface ScrollState extends Com4jObject {
	/**
	 * Presses the key down.
	 */
	@VTID(7)
	@DISPID(100)
	void keyDown(int keyCode);

	/**
	 * Releases the key.
	 */
	@VTID(8)
	@DISPID(101)
	void keyUp(int keyCode);

}
