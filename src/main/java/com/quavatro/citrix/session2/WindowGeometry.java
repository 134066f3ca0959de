package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{02093274-7B69-4FEB-B7FD-3A010561A5F3}")
public abstract interface WindowGeometry extends Com4jObject {
	/**
	 * Moves the mouse to a position.
	 * 
	 * @param button
	 *            Mouse button value; 0 for none.
	 * 
	 * @param modifiers
	 *            Mask of the modifier keys held.
	 * 
	 * @param x
	 *            Horizontal position in pixels.
	 * 
	 * @param y
	 *            Vertical position in pixels.
	 */
	@VTID(7)
	@DISPID(100)
	void mouseMove(int button, int modifiers, int x, int y);

	/**
	 * Releases a mouse button at a position.
	 * 
	 * @param button
	 *            Mouse button value.
	 * 
	 * @param modifiers
	 *            Mask of the modifier keys held.
	 * 
	 * @param x
	 *            Horizontal position in pixels.
	 * 
	 * @param y
	 *            Vertical position in pixels.
	 */
	@VTID(8)
	@DISPID(101)
	void mouseUp(int button, int modifiers, int x, int y);

	/**
	 * Presses a mouse button down at a position.
	 * 
	 * @param button
	 *            Mouse button value.
	 * 
	 * @param modifiers
	 *            Mask of the modifier keys held.
	 * 
	 * @param x
	 *            Horizontal position in pixels.
	 * 
	 * @param y
	 *            Vertical position in pixels.
	 */
	@VTID(9)
	@DISPID(102)
	void mouseDown(int button, int modifiers, int x, int y);

}
