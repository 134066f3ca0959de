/*
 * DetailedIOException subtype with no state of its own, declared by the flag-taking DocumentReader
 * constructors. Both constructors forward every argument unchanged, and the five-argument form
 * leaves the public and system ids null.
 */
package app.io.report;

import java.io.InputStream;

public class ParsingIOException
        extends DetailedIOException {
   
    public ParsingIOException(String message, String propertyName, String propertyVersion, String propertyEncoding, 
            InputStream refStrean) {
        super(message, propertyName, propertyVersion, propertyEncoding, refStrean);
    }

    public ParsingIOException(String message, String pubId, String sysId, String propertyName, String propertyVersion,
            String propertyEncoding, InputStream refStream) {
        super(message, pubId, sysId, propertyName, propertyVersion, propertyEncoding, refStream);
    }

}
