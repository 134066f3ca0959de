/*
 * Checked application exception whose four constructors pass any message and cause unchanged to
 * Exception.
 */
package app.error;

public class AppException
        extends Exception {

    public static int count = 0;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

}
