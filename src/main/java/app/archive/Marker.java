package app.archive;

/**
 * Tag parameter type for package-private constructors.
 */
class Marker {}
