/*
 * Empty class whose instances are the required argument of NonInstantiable's non-private
 * constructor.
 */
package app.scan;

class AccessMarker {

}
