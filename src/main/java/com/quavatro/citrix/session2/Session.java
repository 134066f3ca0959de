package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * ICA Session Object. Represents an ICA protocol connection between an client-
 * side device and a XenApp server (or shadow session).
 */
@IID("{4A502C16-CFAE-4BB0-B1F9-93ACADDA57BB}")
public abstract interface Session extends Com4jObject {
	/**
	 * Retrieves the collection of application windows within the ICA session.
	 * 
	 * @return Application window collection.
	 */
	// Getter
	@VTID(7)
	@DISPID(1)
	WindowCollection getWindows();

	/**
	 * Retrieves the detailed information about a window at the specified index
	 * within the application window collection.
	 * 
	 * @param zorder
	 *            Zero-based index of the requested window starting from the top
	 *            of the Z-order.
	 * 
	 * @return Application window properties
	 * 
	 */
	// Getter
	@VTID(7)
	@ReturnValue(defaultPropertyThrough = { WindowCollection.class })
	Window getWindow(int zorder);

	/**
	 * Provides access to the mouse input methods for this ICA session.
	 */
	// Getter
	@VTID(8)
	@DISPID(2)
	WindowGeometry getMouse();

	/**
	 * Provides access to the keyboard input methods for this ICA
	 * session.
	 */
	// Getter
	@VTID(9)
	@DISPID(3)
	ScrollState getKeyboard();

	/**
	 * Currently active (focused) window within the application window
	 * collection.
	 */
	// Getter
	@VTID(10)
	@DISPID(4)
	Window getActiveWindow();

	/**
	 * Controls whether the client is rendered in full-screen mode.
	 * 
	 * @return True if client is in full-screen mode, otherwise False.
	 */
	// Getter
	@VTID(11)
	@DISPID(5)
	boolean isFullScreen();

	/**
	 * Controls whether the client is rendered in full-screen mode.
	 * 
	 * @param newValue
	 *            If True, client is switched to full-screen mode. If False,
	 *            client is reverted to windowed mode.
	 */
	// Setter
	@VTID(12)
	@DISPID(5)
	void isFullScreen(boolean newValue);

	/**
	 * Provides access to the display settings of this ICA session.
	 * 
	 * @return Display settings object.
	 */
	// Getter
	@VTID(13)
	@DISPID(100)
	DisplaySettings getDisplaySettings();

	/**
	 * Creates new display settings for the ICA session.
	 * 
	 * @param x
	 *            Left side of the screen area in pixels
	 * 
	 * @param y
	 *            Top side of the screen area in pixels
	 * 
	 * @param width
	 *            Width of the screen area in pixels
	 * 
	 * @param height
	 *            Height of the screen area in pixels
	 * 
	 * @return Display settings object.
	 */
	@VTID(14)
	@DISPID(101)
	DisplaySettings createDisplaySettings(int x, int y, int width,
			int height);

	@VTID(15)
	@DISPID(102)
	void setServer(java.lang.String icoFile);

}
