/*
 * Supplies an InputStream on demand, and opening may fail with IOException.
 */
package app.io.source;

import java.io.IOException;
import java.io.InputStream;

public interface InputSource {

    InputStream open() throws IOException;

}
