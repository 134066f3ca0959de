package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{02093274-7B69-4FEB-B7FD-3A010561A5F3}")
public abstract interface WindowGeometry extends Com4jObject {
	/**
	 * Changes the ICA session location and size.
	 * 
	 * @param left
	 *            Sets the Left side of the desired ICA session location in
	 *            pixels.
	 * 
	 * @param top
	 *            Sets the Top side of the desired ICA session location in
	 *            pixels.
	 * 
	 * @param width
	 *            Sets the desired ICA session width in pixels.
	 * 
	 * @param height
	 *            Sets the desired ICA session height in pixels.
	 */
	@VTID(7)
	@DISPID(100)
	void setBounds(int left, int top, int width, int height);

	/**
	 * Changes the location and size of the ICA clipping rectangle.
	 * 
	 * @param left
	 *            Sets the Left side of the desired clipping rectangle location
	 *            in pixels.
	 * 
	 * @param top
	 *            Sets the Top side of the desired clipping rectangle location
	 *            in pixels.
	 * 
	 * @param width
	 *            Sets the desired clipping rectangle width in pixels.
	 * 
	 * @param height
	 *            Sets the desired clipping rectangle height in pixels.
	 */
	@VTID(8)
	@DISPID(101)
	void setClipRect(int left, int top, int width, int height);

	/**
	 * Changes the location and size of the work area.
	 * 
	 * @param left
	 *            Sets the Left side of the desired work area location in
	 *            pixels.
	 * 
	 * @param top
	 *            Sets the Top side of the desired work area location in pixels.
	 * 
	 * @param width
	 *            Sets the desired work area width in pixels.
	 * 
	 * @param height
	 *            Sets the desired work area height in pixels.
	 */
	@VTID(9)
	@DISPID(102)
	void setWorkArea(int left, int top, int width, int height);

}
