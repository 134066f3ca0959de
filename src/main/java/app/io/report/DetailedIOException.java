/*
 * IOException that carries context about the failing input: a public id, a system id, a name, a
 * version, an encoding and the stream involved. The fields are set only at construction and read
 * only through getters. Both constructors always pass the message to IOException.
 */
package app.io.report;

import java.io.IOException;
import java.io.InputStream;

public class DetailedIOException
        extends IOException {

    private String publicId;
    private String systemId;
    private String name;
    private String version;
    private String encoding;
    private InputStream stream;

    public DetailedIOException(String message, String propertyName, String propertyVersion, String propertyEncoding,
            InputStream refStream) {
        // Delegates to the full constructor with null public and system ids, so getPublicId and
        // getSystemId return null for exceptions built this way.
        this(message, null, null, propertyName, propertyVersion, propertyEncoding, refStream);
    }

    public DetailedIOException(String message, String pubId, String sysId, String propertyName,
            String propertyVersion, String propertyEncoding, InputStream refStream) {
        super(message);
        this.publicId = pubId;
        this.systemId = sysId;
        this.name = propertyName;
        this.version = propertyVersion;
        this.encoding = propertyEncoding;
        this.stream = refStream;
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public String getPublicId() {
        return this.publicId;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public InputStream getStream() {
        return this.stream;
    }

}
