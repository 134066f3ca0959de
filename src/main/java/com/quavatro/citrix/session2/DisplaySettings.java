package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{8F2D9E63-D224-47E4-8111-32DBB016A4C6}")
public abstract interface DisplaySettings extends Com4jObject {
	/**
	 * Returns the elementary display size along the X axis in pixels.
	 */
	// Getter
	@VTID(7)
	@DISPID(1)
	int getWidth();

	/**
	 * Sets the elementary display size along the X axis in pixels.
	 */
	// Setter
	@VTID(8)
	@DISPID(1)
	void setWidth(int newValue);

	/**
	 * Returns the elementary display size along the Y axis in pixels.
	 */
	// Getter
	@VTID(9)
	@DISPID(2)
	int getHeight();

	/**
	 * Sets the elementary display size along the Y axis in pixels.
	 */
	// Setter
	@VTID(10)
	@DISPID(2)
	void setHeight(int newValue);

	/**
	 * Returns the elementary display color-depth in bits per pixel.
	 */
	// Getter
	@VTID(11)
	@DISPID(3)
	int getColorDepth();

	/**
	 * Sets a new display color-depth in bits per pixel.
	 */
	// Setter
	@VTID(12)
	@DISPID(3)
	void setColorDepth(int newValue);

	/**
	 * Returns the screen scale as a percentage: 100 stands for no magnification
	 * or reduction.
	 */
	// Getter
	@VTID(13)
	@DISPID(4)
	int getScale();

	/**
	 * Sets the new screen scale in percentage: 100 stands for no magnification
	 * or reduction.
	 */
	// Setter
	@VTID(14)
	@DISPID(4)
	void setScale(int newValue);

	/**
	 * Returns the path of the file that apply() writes the screenshot to.
	 */
	// Getter
	@VTID(15)
	@DISPID(5)
	java.lang.String getFilePath();

	/**
	 * Sets the path of the file that apply() writes the screenshot to.
	 */
	@VTID(16)
	@DISPID(5)
	void setFilePath(java.lang.String path);

	/**
	 * Hash of the screenshot's pixels.
	 */
	@VTID(17)
	@DISPID(6)
	java.lang.String getHash();

	@VTID(18)
	@DISPID(100)
	void apply();

}
