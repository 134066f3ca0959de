/*
 * Outside its own body, instances come only through the constructor that takes an AccessMarker.
 */
package app.scan;

final class NonInstantiable {

    private NonInstantiable() {}

    NonInstantiable(AccessMarker marker) {
        this();
    }

}
