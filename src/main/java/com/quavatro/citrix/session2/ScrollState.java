package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{17BFCA0A-C42E-4AC9-A693-29473FF9BA6C}")
public abstract interface ScrollState extends Com4jObject {
	/**
	 * Scrolls full-screen ICA session horizontally.
	 */
	// Setter
	@VTID(7)
	@DISPID(100)
	void setScrollX(int newValue);

	/**
	 * Scrolls full-screen ICA session vertically.
	 */
	// Setter
	@VTID(8)
	@DISPID(101)
	void setScrollY(int newValue);

}
