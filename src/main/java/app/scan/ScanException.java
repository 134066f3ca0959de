/*
 * Checked exception with only the implicit constructor, so it has no message or cause.
 */
package app.scan;

public class ScanException
        extends Exception {

}
