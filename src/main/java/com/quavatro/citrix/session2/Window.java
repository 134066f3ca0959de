package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * ICA Application Window object.
 */
@IID("{4D5D2139-29E2-4CDC-8020-429B35999BE6}")
public abstract interface Window extends Com4jObject {
	/**
	 * Returns Left offset of the application window in pixels.
	 */
	@VTID(7)
	@DISPID(1)
	int getLeft();

	/**
	 * Returns Top offset of the application window in pixels.
	 */
	@VTID(8)
	@DISPID(2)
	int getTop();

	/**
	 * Returns Width of the application window in pixels.
	 */
	@VTID(9)
	@DISPID(3)
	int getWidth();

	/**
	 * Returns Height of the application window in pixels.
	 */
	@VTID(10)
	@DISPID(4)
	int getHeight();

	/**
	 * Returns Current display state of the application window.
	 */
	@VTID(11)
	@DISPID(5)
	int getState();

	/**
	 * Returns Z-order position of the application window. 0 stands for the
	 * top-most level.
	 */
	@VTID(12)
	@DISPID(6)
	int getZOrder();

	/**
	 * Returns Caption of the application window.
	 */
	@VTID(13)
	@DISPID(7)
	java.lang.String getCaption();

	/**
	 * Returns Class name of the application window.
	 */
	@VTID(14)
	@DISPID(8)
	java.lang.String getClassName();

	/**
	 * Returns Title of the application window. The window title may differ from
	 * the application title in multiple-instance mode.
	 */
	@VTID(15)
	@DISPID(9)
	java.lang.String getTitle();

	/**
	 * Returns Visibility state of the application window.
	 */
	@VTID(16)
	@DISPID(10)
	boolean isVisible();

	/**
	 * Returns Process identifier of the application window.
	 */
	@VTID(17)
	@DISPID(11)
	int getProcessId();

	/**
	 * Returns Identifier of the application window, the one the window
	 * activation event names.
	 */
	@VTID(18)
	@DISPID(12)
	int getId();

	/**
	 * Returns Style of the application window.
	 */
	@VTID(19)
	@DISPID(13)
	int getStyle();

	/**
	 * Activates the application window bringing it to the top of Z-order.
	 */
	@VTID(20)
	@DISPID(100)
	void activate();

	/**
	 * Moves the application window to the absolute screen position.
	 * 
	 * @param newLeft
	 *            Sets the new Left window offset in pixels.
	 * @param newTop
	 *            Sets the new Top window offset in pixels.
	 */
	@VTID(21)
	@DISPID(101)
	void moveTo(int newLeft, int newTop);

	/**
	 * Resizes the application window.
	 * 
	 * @param newWidth
	 *            Sets the new window width in pixels.
	 * @param newHeight
	 *            Sets the new window height in pixels.
	 */
	@VTID(22)
	@DISPID(102)
	void resizeTo(int newWidth, int newHeight);

	/**
	 * Closes the application window.
	 */
	@VTID(23)
	@DISPID(103)
	void close();

}
