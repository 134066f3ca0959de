/*
 * Three plain constants carrying no COM value, unlike the ComEnum types in this package.
 */
package com.quavatro.citrix.session2;

public enum ComHandle {
	BEFORE_22_9, FROM_22_9, FROM_22_12
}
