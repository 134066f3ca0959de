package com.quavatro.citrix.session2;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

/**
 * Collection of ICA application windows (used to implement iterations).
 */
@IID("{9B371833-5E4F-4B72-A8F6-CB8E762999F4}")
public abstract interface WindowCollection extends Com4jObject,
		Iterable<Com4jObject> {
	/**
	 * Returns the detailed information about a window at the specified index
	 * within the application window collection.
	 * 
	 * @param index_or_name
	 *            Zero-based index of the requested window starting from the top
	 *            of the Z-order.
	 * @return Application window properties.
	 */
	@VTID(7)
	@DISPID(0)
	@DefaultMethod
	Window getItem(int index_or_name);

	/**
	 * Retrieves the enumerating iterator object.
	 * 
	 * @return Enumerating iterator object.
	 */
	@Override
	@VTID(8)
	@DISPID(-4)
	Iterator<Com4jObject> iterator();

	@VTID(9)
	@DISPID(1)
	int getLeft();
}
